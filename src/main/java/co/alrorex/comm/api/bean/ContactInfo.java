/*
 * Immutable contact record, set once in the constructor and Serializable, so it can be put in an
 * Intent or Bundle. isNew depends only on whether id is null.
 */
package co.alrorex.comm.api.bean;

import java.io.Serializable;

/**
 * 联系人
 */
public class ContactInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String mobile;
	private String relationship;
	/** 亲属联系人 */
	private boolean relatives;

	public ContactInfo(String id, String name, String mobile, String relationship, boolean relatives) {
		this.id = id;
		this.name = name;
		this.mobile = mobile;
		this.relationship = relationship;
		this.relatives = relatives;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getRelationship() {
		return relationship;
	}

	/** 还没有保存到服务器 */
	public boolean isNew() {
		return id == null;
	}

	public boolean isRelatives() {
		return relatives;
	}
}
