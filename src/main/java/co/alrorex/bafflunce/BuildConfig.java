package co.alrorex.bafflunce;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
