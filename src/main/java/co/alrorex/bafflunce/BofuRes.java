/*
 * An empty public class with no fields or methods.
 */
package co.alrorex.bafflunce;

public class BofuRes   {
}
