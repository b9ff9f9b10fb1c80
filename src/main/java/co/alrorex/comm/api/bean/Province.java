/*
 * Immutable id and name pair; toString returns the name so list adapters can show the object
 * directly.
 */
package co.alrorex.comm.api.bean;

/**
 * 省份；城市也用这些字段
 */
public class Province {

	private String id;
	private String name;

	public Province(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** 列表行显示名称 */
	@Override
	public String toString() {
		return name;
	}
}
