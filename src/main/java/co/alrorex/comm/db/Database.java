package co.alrorex.comm.db;

import co.alrorex.comm.api.bean.DropDownBean;

/**
 * 本地数据库
 */
public interface Database {

	/** 联系人关系列表 */
	DropDownBean[] getRelationships();
}
