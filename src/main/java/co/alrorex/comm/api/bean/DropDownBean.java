/*
 * Immutable pair of a submitted value and its label; DatabaseImpl fills these from the
 * relationship table's two columns.
 */
package co.alrorex.comm.api.bean;

/**
 * 下拉选项：name 是提交的值，description 是显示的文字
 */
public class DropDownBean {

	private String name;
	private String description;

	public DropDownBean(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
