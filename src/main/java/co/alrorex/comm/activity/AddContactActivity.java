/*
 * Creates or edits one contact made of a relationship, a name and a mobile number. launch puts a
 * ContactInfo in the intent and a popup selection index in a static field. onCreate loads the
 * relationship list from the database and the user identity, wires the views, then initContactData
 * fills the form for an existing contact. The relationship is picked from a popup narrowed by
 * identity and by whether the contact is a relative, and the name and number can come from the
 * phone's contacts through a one-time guide dialog and a picker. Submitting validates the fields,
 * builds a JSON request and creates or updates the contact through AlrorexApi, closing the screen
 * on success.
 */
package co.alrorex.comm.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.alrorex.bafflunce.R;
import co.alrorex.comm.api.bean.ContactInfo;
import co.alrorex.comm.api.bean.DropDownBean;
import co.alrorex.comm.db.Database;
import co.alrorex.comm.db.impl.DatabaseImpl;
import co.alrorex.comm.reconstruction.api.AlrorexApi;
import co.alrorex.comm.reconstruction.api.processor.JSONObjectProcessor;
import co.alrorex.comm.reconstruction.config.AlrorexUserManager;
import co.alrorex.comm.util.Helper;
import co.alrorex.comm.util.AlrorexUtil;
import co.alrorex.comm.witget.TextEditText;
import co.alrorex.comm.witget.TextTextView;
import co.alrorex.comm.witget.AlrorexPopupWindow;
import co.alrorex.comm.x.WeDefendReporter;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建/编辑联系人
 */
public class AddContactActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener {
	
	/**
	 * Extra key under which launch stores the ContactInfo and initContactData reads it back.
	 */
	public static final String Contact_Info = "ContactInfo"; // 界面跳转参数
	private final int CONTACT_PICKER_REQUEST_CODE = 1234;
	private final int GUIDE_CONTACT_REQUEST_CODE = 12;
	private RelativeLayout head_back;
	private TextView head_right_text,edt_relationerror,edt_nameerror
			,edt_phone1error;
	protected TextView head_title;
	private TextTextView edt_relation;
	private TextEditText edt_name;
	private EditText edt_phone1;
	/**
	 * Static, so it is shared by all instances and set by launch before the activity starts; it
	 * indexes actions for the relationship popup, so only 0 and 1 are in range.
	 */
	private static int position = 0;
	private String[] actions = new String[] {
			"apply_mycontact_item_1","apply_mycontact_item_2"
	};
	/**
	 * User identity from AlrorexUserManager; filterRelation handles only 1 and 2 and leaves the
	 * list whole for any other value.
	 */
	private int identity;
	protected ContactInfo contactInfo;
	protected Button btn_preserve;
	private Button btn_cancel;
	private ImageView iv_contact_head;
	private Database db;//数据库

	/**
	 * The selection goes into the static position rather than the intent, so the popup uses the
	 * value from the latest call.
	 */
	public static void launch(Context mContext, ContactInfo contact, int selection) {
		Intent intent = new Intent(mContext, AddContactActivity.class);
		Bundle bundle = new Bundle();
		position = selection;
		bundle.putSerializable(Contact_Info, contact);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	/**
	 * Loaded whole from the database in onCreate and later narrowed in place by filterRelation;
	 * initContactView and submitLiaisons search whatever this holds at the time.
	 */
	private DropDownBean[] relationship_items;//关系列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_contact);
		//数据库
		db = new DatabaseImpl(AddContactActivity.this);
		//从登录保存用户信息中，获取用户身份
		identity = AlrorexUserManager.getInstance().getIdentity();
		//获取联系人关系列表
		relationship_items = db.getRelationships();

		head_back = (RelativeLayout) findViewById(R.id.head_back);
		head_back.setOnClickListener(this);
		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText(R.string.my_contact_person);

		head_right_text = (TextView) findViewById(R.id.head_right_text);
		head_right_text.setOnClickListener(this);

		edt_relation = (TextTextView) findViewById(R.id.edt_relation);
		edt_relation.setOnClickListener(this);
		edt_relationerror = (TextView) findViewById(R.id.edt_relationerror);

		edt_name = (TextEditText)  findViewById(R.id.edt_name);
		edt_nameerror = (TextView) findViewById(R.id.edt_nameerror);

		edt_phone1 =(EditText) findViewById(R.id.edt_phone1);
		edt_phone1error = (TextView) findViewById(R.id.edt_phone1error);


		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);


		btn_preserve = (Button) findViewById(R.id.btn_preserve);
		btn_preserve.setOnClickListener(this);
		iv_contact_head = (ImageView) findViewById(R.id.iv_contact_head);
		iv_contact_head.setOnClickListener(this);


		edt_name.setOnFocusChangeListener(this);
		edt_phone1.setOnFocusChangeListener(this);

		// Custom selection callbacks need API 11, so older devices keep the default selection bar.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			edt_name.setCustomSelectionActionModeCallback(callback);
			edt_phone1.setCustomSelectionActionModeCallback(callback);
		}
		initContactData();

	}

	/**
	 * Returning false from onCreateActionMode stops the action mode from starting, so long-press
	 * selection shows no copy or paste bar on the name and phone fields.
	 */
	@SuppressLint("NewApi")
	private ActionMode.Callback callback = new ActionMode.Callback() {
		@Override

		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			return false;
		}

		@Override

		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return false;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			return false;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
		}
	};

	/**
	 * 初始化数据
	 */
	protected void initContactData() {
		// No contact extra leaves contactInfo null; a new contact keeps the form empty, and only
		// an existing one is copied into the fields.
		Serializable contactinfo = getIntent().getSerializableExtra(Contact_Info);
		if (contactinfo != null) {
			contactInfo = (ContactInfo) getIntent().getSerializableExtra(Contact_Info);
			if (!contactInfo.isNew()) {
				initContactView();
			}
		}
	}
	
	protected void initContactView() {
		// The stored relationship is a name shown by its description; a name not found in the list
		// leaves the relation field as it is.
		if (getRelationshipByValue(relationship_items, contactInfo.getRelationship()) != null) {
			edt_relation.setText(getRelationshipByValue(relationship_items,contactInfo.getRelationship()).getDescription());
		}
		edt_name.setText(contactInfo.getName());
		edt_phone1.setText(contactInfo.getMobile());
	}

	//关系选择页弹窗
	public void createPopforRelationship() {
		// A null list shows no popup. filterRelation reads contactInfo, so this relies on
		// initContactData having set it.
		if (relationship_items != null) {
			relationship_items = filterRelation();
			AlrorexPopupWindow mWindow = new AlrorexPopupWindow(this, listener, actions[position]);
			mWindow.setUseContext(AlrorexPopupWindow.DESCRIPTION_CONTEXT);
			mWindow.showDropdownView(edt_relation, relationship_items);
		}
	}

	/**
	 * 根据身份获取关系列表
	 * @return
	 */
	private DropDownBean[] filterRelation() {
		// Narrows by two keys, whether the contact is a relative and the identity. The result is
		// written back to relationship_items, so later popups and the description lookup in
		// submitLiaisons see only these entries; filtering again keeps the same names and yields
		// the same list.
		if (!contactInfo.isRelatives()) {
			if (identity == 1) {
				relationship_items = getRelationshipForParams(relationship_items, "teacher", "classmate","friend","sibling");
			} else if (identity == 2) {
				relationship_items = getRelationshipForParams(relationship_items, "colleague");
			}
		}else{
			if (identity == 1) {
				relationship_items = getRelationshipForParams(relationship_items, "parents");
			} else if (identity == 2) {
				relationship_items = getRelationshipForParams(relationship_items, "parents", "spouse");
			}
		}
		return relationship_items;
	}
	
	/**
	 * Keeps params order and leaves out a name that no source bean has. Example: params
	 * ("parents", "spouse") with only "parents" present gives [parents].
	 */
	public static DropDownBean[] getRelationshipForParams( DropDownBean[] source, String... params) {
		// Sized for one match per name and trimmed by copyOf to the matches found; a bean whose
		// name is null never matches.
		DropDownBean[] ship = new DropDownBean[params.length];
		int index = 0;
		for (String selectString : params) {
			for (DropDownBean relate : source) {
				if (selectString.equals(relate.getName())) {
					ship[index++] = relate;
				}
			}
		}
		return Arrays.copyOf(ship, index);
	}
	
	/**
	 * Returns the first bean whose name equals param; a null param or no match gives null.
	 */
	public static DropDownBean getRelationshipByValue(DropDownBean[] source,
			String param) {
		if (param != null) {
			for (DropDownBean relate : source) {
				if (param.equals(relate.getName())) {
					return relate;
				}
			}
			return null;
		} else {
			return null;
		}
	}
	
	/**
	 * The relation field holds a description, so this finds the first bean showing it, or null
	 * when param is null or nothing matches.
	 */
	public static DropDownBean getRelationshipByDescription( DropDownBean[] source, String param) {
		if (param != null) {
			for (DropDownBean relate : source) {
				if (param.equals(relate.getDescription())) {
					return relate;
				}
			}
			return null;
		} else {
			return null;
		}
	}

	private AlrorexPopupWindow.AlrorexPopupListener listener = new AlrorexPopupWindow.AlrorexPopupListener() {
		
		// Only the description is shown; submitLiaisons turns it back into a name through
		// getRelationshipByDescription.
		@Override
		public void onFinished(DropDownBean objData) {
			//点击下拉框
			edt_relation.setText(objData.getDescription());
		}
	};
	

	private void gotoContactPicker() {
		// A count of 0 from Helper.getPhoneContacts shows an alert instead of opening the picker,
		// whose result arrives in onActivityResult under CONTACT_PICKER_REQUEST_CODE.
		if (Helper.getPhoneContacts(AddContactActivity.this) == 0) {
			Helper.showAlert(AddContactActivity.this, null, getString(R.string.add_contact_error_message));
		} else {
			Intent i = new Intent(AddContactActivity.this,
					ContactPickerActivity.class);
			startActivityForResult(i, CONTACT_PICKER_REQUEST_CODE);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	
	/**
	 * 验证姓名
	 */
	private String getValidName() {
		String strName = edt_name.getText().toString().trim();
		// Hands the trimmed text and the error view to AlrorexUtil.checkContactName; its return
		// value is what submitLiaisons passes on.
		return AlrorexUtil.checkContactName(strName, this, edt_nameerror);
	}
	
	/**
	 * 验证电话
	 */
	private String getValidTel() {
		String strTel = edt_phone1.getText().toString().trim();
		return AlrorexUtil.checkMobile(strTel, this, edt_phone1error);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
			case R.id.edt_name:
				if (hasFocus) {
					// Focusing an empty name field blocks typing and starts the contact picker
					// flow instead, going first through the guide dialog while FirstUseContact is
					// still true; a filled field takes text again.
					if (edt_name.getText() == null || edt_name.getText().toString().isEmpty()) {
						edt_name.setInputType(InputType.TYPE_NULL);//设置为不可输入
						//  判断面板是否已经点击，若点击面板则跳过
						SharedPreferences shared = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
						boolean firstuse = shared.getBoolean("FirstUseContact", true);
						if (firstuse) {
							Helper.closeSoftInput(AddContactActivity.this);
							Intent openGuideDialog = new Intent(this,GuideContactDialogActivity.class);
							startActivityForResult(openGuideDialog, GUIDE_CONTACT_REQUEST_CODE);
						} else {
							gotoContactPicker();
						}
					} else {
						edt_name.setInputType(InputType.TYPE_CLASS_TEXT);//设置为可以输入
					}
				} else {
					// Leaving the field validates it so its error view updates.
					getValidName();
				}
	
				break;
			case R.id.edt_phone1:
					// The phone number is only checked when the field loses focus.
					if(!hasFocus){
						getValidTel();
					}
				break;
			default:
				break;
		}
	}

	public void submitLiaisons(){
		String relation = null;
		// The relation field holds a description, so it is mapped back to the name sent to the
		// server; an empty or unknown description leaves relation null.
		DropDownBean objRelation = getRelationshipByDescription(relationship_items, edt_relation.getText().toString());
		if (objRelation != null) {
			relation = objRelation.getName();
		} 
		// Both validators run even when the relation is missing, so every error view updates on
		// one press.
		String strName = getValidName();
		String strPhone = getValidTel();

		//未选择关系时提示
		if (relation == null) {
			edt_relationerror.setVisibility(View.VISIBLE);
			edt_relationerror.setText(R.string.contact_relationerror);
		}

		// The request goes out only when AlrorexUtil.isAllInitialized accepts these values.
		if (AlrorexUtil.isAllInitialized(strName,"","",strPhone,relation)) {
			JSONObject requestJson = new JSONObject();
			// A JSONException is only printed, and the request still goes out with whatever fields
			// were put before it.
			try {
				requestJson.put("name", strName);
				requestJson.put("relationship", relation);
				requestJson.put("mobile", strPhone);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			saveToServer(requestJson);
			//wedefend report contact
			WeDefendReporter.getInstance().doWeDefendReport("Apply_SubmitContact",null);
		}
	}

	protected void saveToServer(JSONObject requestJson) {
		// isNew picks create versus update by id. Both processors get btn_preserve and close the
		// screen on success; their error overrides do nothing, so a failed save leaves the form
		// open for another try.
		if (contactInfo.isNew()) {
			AlrorexApi.createLiaison(requestJson,new JSONObjectProcessor(this,btn_preserve) {

				@Override
				public void success(JSONObject responseBody) {
					finish();
				}

				@Override
				public void error(int code, JSONObject responseBody) throws Exception {
					
				}
			});
		} else {
			AlrorexApi.updateLiaison(contactInfo.getId(), requestJson,new JSONObjectProcessor(this,btn_preserve) {
				
				@Override
				public void success(JSONObject responseBody) {
					finish();
				}

				@Override
				public void error(int code, JSONObject responseBody) throws Exception {
					
				}
			});
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same first-use flow as focusing an empty name field: the guide dialog once, then the
		// contact picker.
		case R.id.iv_contact_head:
  //判断面板是否已经点击，若点击面板则跳过
			SharedPreferences shared = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
			boolean firstuse = shared.getBoolean("FirstUseContact", true);
			if (firstuse) {
  //输入法面板
				Helper.closeSoftInput(AddContactActivity.this);
				Intent openGuideDialog = new Intent(this,GuideContactDialogActivity.class);
				startActivityForResult(openGuideDialog, GUIDE_CONTACT_REQUEST_CODE);
			} else {
				gotoContactPicker();
			}
			break;
		case R.id.edt_relation:
			createPopforRelationship();
			break;
		// Cancel and back both close without saving.
		case R.id.btn_cancel:
		case R.id.head_back:
			finish();
			break;
		// The save button and the header text both submit.
		case R.id.btn_preserve:
		case R.id.head_right_text:
			submitLiaisons();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent requestData) {
		switch (requestCode) {
		// FirstUseContact is cleared whatever the guide returns, so the guide shows once per
		// preferences file and the picker opens right after.
		case GUIDE_CONTACT_REQUEST_CODE:
			SharedPreferences shared = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = shared.edit();
			// 存入数据
			editor.putBoolean("FirstUseContact", false);
			// 提交修改
			editor.commit();
			gotoContactPicker();
			break;
		case CONTACT_PICKER_REQUEST_CODE:
			/**
			 * 联系人返回
			 */
			if (resultCode == RESULT_OK) {
				if(requestCode == CONTACT_PICKER_REQUEST_CODE){
					// The picker returns the contact as JSON in the PARAMS extra, parsed with
					// fastjson.
					Contact contact = JSON.parseObject(requestData.getStringExtra(PARAMS), Contact.class);
					if(contact != null){
						//去掉号码的国际区号
						if(contact.getNumber() != null){
							// replace drops every "+86" in the string, not only the leading one;
							// for example "+86123" becomes "123". Null name or number fill the
							// field with an empty string.
							if(contact.getNumber().startsWith("+86")){
								contact.setNumber(contact.getNumber().replace("+86", ""));
							}
						}
						//Excute input
						edt_name.setText(contact.getName() != null ? contact.getName() : "");
						edt_phone1.setText(contact.getNumber()!= null ? contact.getNumber() : "");
					}
				}
			}
			// Clearing focus after the picker lets a later tap focus the name field again and
			// rerun onFocusChange.
			edt_name.clearFocus();
			break;
		default:
			break;
		}
	}
}
