/*
 * Adds nothing to Province; toString also shows the name.
 */
package co.alrorex.comm.api.bean;

/**
 * 城市，与省份一样只有 id 和名称
 */
public class City extends Province {

	public City(String id, String name) {
		super(id, name);
	}
}
