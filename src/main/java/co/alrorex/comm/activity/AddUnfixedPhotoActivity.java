/*
 * Shows a grid of photo slots, up to one per DocumentDefine read from the intent's file type, and
 * records the uploaded image URL for each slot. onCreate restores saved URLs from a per-user
 * preferences file and appends one empty placeholder while slots remain. Tapping a slot stores it
 * as the current selection and starts a guided capture, the camera or the gallery;
 * onActivityResult hands the resulting file to that slot's LoadImageView for upload, and loadImage
 * stores the returned URL, adds the next placeholder and clears the selection. checkUpdate writes
 * the URLs back and tells addNextListener whether any photo exists.
 */
package co.alrorex.comm.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.alrorex.bafflunce.R;
import co.alrorex.comm.api.bean.PushBackReasonBean;
import co.alrorex.comm.reconstruction.camera.DocumentDefine;
import co.alrorex.comm.reconstruction.camera.AlrorexCamera;
import co.alrorex.comm.reconstruction.config.AlrorexUserManager;
import co.alrorex.comm.util.WECommonToast;
import co.alrorex.comm.witget.ActionSheet;
import co.alrorex.comm.witget.HeaderGridView;
import co.alrorex.comm.witget.LoadImageView;
import co.alrorex.comm.witget.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍摄照片基类
 */

public class AddUnfixedPhotoActivity extends BaseActivity implements LoadImageView.OnLoadImageListener,View.OnClickListener {

	/**
	 * Intent extra keys read in onCreate: the grid column count, default 2, and the file type
	 * passed to DocumentDefine.getDocumentDefines.
	 */
	public static final String GRID_COLUMN_COUNT = "GridColumnCount";
	public static final String DOCUMENT_DEFINE_FILE_TYPE = "DocumentDefineFileType";
	protected Activity activityThis;
	protected HeaderGridView hgv_add_photo;
	protected int gridColumnCount = 2;
	protected AddPhotoAdapter adapter;
	//LoadImageView是自定义控件
	protected LoadImageView selectedView = null;
	/**
	 * -1 means no slot is in progress; clickView sets it together with selectedView, and loadImage
	 * clears both once the upload reports back.
	 */
	protected int selectedPosition = -1;
	//布尔类型，是否使用前置摄像头
	protected boolean useFrontCamera = false;
	//document：文档，文件，档案，记录
	protected List<DocumentDefine> defines;
	/**
	 * One entry per grid slot; the slot at index i is filled through defines.get(i), and an entry
	 * with UNKNOW_TYPE and no URL is the empty placeholder.
	 */
	protected List<PhotoBean> addPhotos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activityThis = this;
		setContentView(R.layout.activity_add_unfixed_photo);
		setTheme(R.style.ActionSheetStyleiOS7);

		if (this.getIntent().getExtras() != null) {
			//从传进来的数据中拿出图片列数，给gridColumnCount赋值，默认为2列
			this.gridColumnCount = this.getIntent().getExtras().getInt(GRID_COLUMN_COUNT, this.gridColumnCount);

			// defines is only set when extras exist, while initPhotoData reads it unconditionally,
			// so callers must pass DOCUMENT_DEFINE_FILE_TYPE.
			this.defines = DocumentDefine.getDocumentDefines(this.getIntent().getExtras().getString(DOCUMENT_DEFINE_FILE_TYPE));
		}
		this.addPhotos = new ArrayList<PhotoBean>();
		this.adapter = new AddPhotoAdapter();
		// initView adds the grid header before setAdapter runs on the next line.
		this.initView();
		this.hgv_add_photo.setAdapter(this.adapter);
		this.initPhotoData();
	}

	/**
	 * The request code is not checked; any OK result while a slot is selected is taken as that
	 * slot's photo. Gallery picks come back with a data URI, camera shots without one.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//取得当前摄像头元素，判断是从什么途径拍摄图片
		if(this.selectedView != null && this.selectedPosition >= 0 && resultCode == RESULT_OK){
			//从相册选取的图片
			if(data != null  && data.getData() != null){
				String imagePath = data.getDataString();
				//取本地图片地址
				if(imagePath.startsWith("content://")) {
					// A content URI is resolved to a file path through the MediaStore DATA column.
					String[] filePathColumn = {MediaStore.Images.Media.DATA};
					Cursor cursor=this.getContentResolver().query(Uri.parse(imagePath), filePathColumn, null, null, null);
					String imageRealPath = null;
					if(cursor != null){
						int columnIndex=cursor.getColumnIndex(filePathColumn[0]);
						if(cursor.moveToFirst() && columnIndex >= 0){
							imageRealPath = cursor.getString(columnIndex);
						}
						cursor.close();
					}
					// An address that the media store can't resolve to a file leaves the slot as it was.
					if(imageRealPath != null){
						this.selectedView.uploadImage(imageRealPath, this.defines.get(this.selectedPosition));
					}
				//文件地址
				}else if(imagePath.startsWith("file://")){
					String imageRealPath = imagePath.substring(6);
					this.selectedView.uploadImage(imageRealPath, this.defines.get(this.selectedPosition));
				}
			}else{
				//用相机拍摄
				this.selectedView.uploadImage(this.defines.get(this.selectedPosition));
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_add_photo_grid_item:
				//getView中通过setTag保存了该项的位置
				int position = (Integer) view.getTag();
				// Each grid item carries its position in its tag, set by getView.
				this.clickView(view, position);
				break;
			case R.id.head_back:
				onBackPressed();
				break;
			default:
				break;
		}
	}

	//摄像头图片的写入和读取（图片上传）、属性是否存在
	@Override
	public void loadImage(LoadImageView view, String path, boolean success) {
		// Only the view chosen by clickView is handled; a result from another view is ignored and
		// leaves the selection in place.
		if(this.selectedView != null && this.selectedPosition >= 0 && view == this.selectedView){
			// A successful upload's path is JSON text; splitting on double quotes puts the first
			// value at index 3, and backslashes are then stripped, so {"url":"a\/b.jpg"} gives
			// a/b.jpg. The slot then takes the define at the same index.
			if(success && path.contains("url")){
				//判断链接中是否有url，有则切割链接。没有则image no save.
				path = path.split("\"")[3].replace("\\", "");
				this.addPhotos.get(this.selectedPosition).setImageUrl(path);
				this.addPhotos.get(this.selectedPosition).setDefine(this.defines.get(this.selectedPosition));

				// Appends one empty placeholder slot once the last slot is filled and more document
				// types remain. The grid scrolls to it once the filled slot is at or past the end of
				// the first row.
				if(this.defines.size()>this.addPhotos.size() && this.selectedPosition == this.addPhotos.size() - 1){
					this.addPhotos.add(new PhotoBean(DocumentDefine.UNKNOW_TYPE, null));
					this.adapter.notifyDataSetChanged();
					if(this.selectedPosition >= this.gridColumnCount - 1){
						//一页最后一行照片
						this.hgv_add_photo.setSelection(this.selectedPosition + 1);
					}
				}
			}
			// The selection is cleared after success or failure alike, so a failed slot needs
			// another tap.
			this.selectedPosition = -1;
			this.selectedView = null;
		}
	}

	//证件照片点击后弹出的页面
	public void clickView(View view, int position) {
		// The selection is recorded before any capture starts because onActivityResult and
		// loadImage both depend on it.
		this.selectedPosition = position;
		this.selectedView = (LoadImageView) view;
		this.selectedView.setOnLoadImageListener(this);
		// Both dialog values other than -999 mean a guided capture with the define's sample image;
		// otherwise classFlag 2 offers camera or gallery, and any other flag opens the camera
		// directly.
		if(this.defines.get(this.selectedPosition).dialogTitle != -999
				&& this.defines.get(this.selectedPosition).dialogDesc != -999){
			this.selectedView.startTakePhoto(this.defines.get(this.selectedPosition).dialogTitle, this.defines.get(this.selectedPosition).dialogDesc, this.defines.get(this.selectedPosition).sampleResource, this.defines.get(this.selectedPosition), this.useFrontCamera,false);
		}else {
			if(this.defines.get(this.selectedPosition).classFlag == 2){
				ActionSheet.createBuilder(this, this.getSupportFragmentManager())
						.setCancelButtonTitle("取消")
						.setOtherButtonTitles("拍照", "相册")
						.setCancelableOnTouchOutside(true)
						.setListener(new ActionSheet.ActionSheetListener() {
							@Override
							public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
							}
							@Override
							public void onOtherButtonClick(ActionSheet actionSheet, int index) {
								//0 is take photo,1 is local photo
								if(index == 0) {
									// Reads the fields at tap time, which still hold the slot
									// chosen by clickView.
									AlrorexCamera.startCamera(activityThis, defines.get(selectedPosition), false);
								}else if(index == 1){
									// The gallery pick reuses the define's requestCode; its result
									// is handled in the data URI branch of onActivityResult.
									Intent localPhotoIntent = new Intent(Intent.ACTION_PICK);
									localPhotoIntent.setType("image/*");
									localPhotoIntent.putExtra("return-data",true);
									activityThis.startActivityForResult(localPhotoIntent, defines.get(selectedPosition ).requestCode);
								}
							}
						}).show();
			}else{
				AlrorexCamera.startCamera(this, this.defines.get(this.selectedPosition), false);
			}
		}
	}

	public void initView() {
		this.findViewById(R.id.head_right).setVisibility(View.GONE);

		this.findViewById(R.id.head_back).setOnClickListener(this);
		((TextView) this.findViewById(R.id.head_title)).setText("拍摄照片");

		this.hgv_add_photo = (HeaderGridView) this.findViewById(R.id.hgv_add_photo);
		// Inflated without a parent and added above the grid items.
		View header = LayoutInflater.from(this).inflate(R.layout.layout_push_back_title, null);
		//addHeaderView：手动添加若干个ListView选项，这些选项可以不属于ListView数据的一部分，但是看起来像是一次列表模块
		this.hgv_add_photo.addHeaderView(header);
		this.hgv_add_photo.setNumColumns(this.gridColumnCount);
	}

	/**
	 * checkUpdate both saves the URLs and decides the outcome, so a press with no photo still
	 * writes the preferences and then shows the error toast.
	 */
	public static void addNextListener(final AddUnfixedPhotoActivity activity ,View next_btn, final PushBackReasonBean currentReason){
		next_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(activity.checkUpdate()){
					currentReason.setResult(true);
					PushBackReasonBean.saveReasonStatus(currentReason);
					activity.finish();
				}else{
					WECommonToast.getToast().showShortToast(v.getContext().getString(R.string.push_back_photo_error),WECommonToast.MessageType.ERROR);
				}
			}
		});
	}
	//照片列表初始化
	public void initPhotoData(){
		// Restores saved photos, then appends one placeholder while fewer photos than defines
		// exist; for example 3 defines with 1 saved URL give two slots, the photo and the
		// placeholder.
		this.getAllPhotoFromSharedPreferences();
		if(this.addPhotos.size() < this.defines.size()){
			this.addPhotos.add(new PhotoBean(DocumentDefine.UNKNOW_TYPE, null));
		}
		this.adapter.notifyDataSetChanged();
	}

	protected void getAllPhotoFromSharedPreferences(){
		// The preferences file is named by the user's mobile, so photos are kept per user; each
		// define is looked up under the key fileType + requestCode, and a define without a saved
		// URL adds no slot.
		SharedPreferences sharedData=this.getApplicationContext().getSharedPreferences(AlrorexUserManager.getInstance().getUserMobile(), MODE_PRIVATE);
		this.addPhotos.clear();
		for(DocumentDefine define : this.defines){
			String photoUrl = sharedData.getString(define.fileType + define.requestCode, null);
			if(photoUrl != null){
				this.addPhotos.add(new PhotoBean(define, photoUrl));
			}
		}
	}

	protected void writeAllPhotoToSharedPreferences(SharedPreferences sharedData){
		// Only slots with a URL are written, and keys are overwritten but never removed, so
		// earlier URLs stay stored.
		SharedPreferences.Editor editor = sharedData.edit();
		for(PhotoBean bean : this.addPhotos){
			if(!StringUtil.isEmpty(bean.getImageUrl())) {
				editor.putString(bean.getDefine().fileType + bean.getDefine().requestCode, bean.getImageUrl());
			}
		}
		editor.commit();
	}

	/**
	 * Returns whether any slot has a URL, and writes all slots to the preferences file on every
	 * call whatever the result.
	 */
	public boolean checkUpdate(){
		boolean hasUpdate = false;
		for(int i=0;i<this.addPhotos.size();i++){
			if(!StringUtil.isEmpty(this.addPhotos.get(i).getImageUrl())){
				hasUpdate = true;
				break;
			}
		}
		SharedPreferences sharedData=this.getApplicationContext().getSharedPreferences(AlrorexUserManager.getInstance().getUserMobile(), MODE_PRIVATE);
		this.writeAllPhotoToSharedPreferences(sharedData);
		return hasUpdate;
	}

	class AddPhotoAdapter extends BaseAdapter {
		/**
		 * True by default, so getView prefers a local copy of the image over loading the URL.
		 */
		private boolean useLocalFile = true;
		public void setUseLocalFile(boolean useLocalFile){
			this.useLocalFile = useLocalFile;
		}

		public int getCount() {
			return AddUnfixedPhotoActivity.this.addPhotos.size();
		}

		public Object getItem(int position) {
			return AddUnfixedPhotoActivity.this.addPhotos.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			//Returns the view for a row.
			if (convertView == null) {
				convertView = LayoutInflater.from(AddUnfixedPhotoActivity.this).inflate(R.layout.add_photo_grid_item, null);
			}
			LoadImageView loadImageView = (LoadImageView) convertView.findViewById(R.id.iv_add_photo_grid_item);
			// Item views are recycled, so the tag and listener are set on every bind to match this
			// position.
			loadImageView.setTag(position);
			loadImageView.setOnClickListener(AddUnfixedPhotoActivity.this);

			// Placeholder slots show an add prompt worded differently for the first slot than for
			// later ones; filled slots load the file from getImageFilePath when it exists,
			// otherwise the stored URL.
			if(AddUnfixedPhotoActivity.this.addPhotos.get(position).getDefine() == DocumentDefine.UNKNOW_TYPE){
				loadImageView.setFilperDisplay(3, true, position > 0 ? "补充照片(可选)" : "添加照片");
			}else {
				File file = new File(loadImageView.getImageFilePath(AddUnfixedPhotoActivity.this.addPhotos.get(position).getDefine()));
				if (this.useLocalFile && file.exists()) {
					loadImageView.reloadImage(file.getAbsolutePath());
				} else {
					loadImageView.setImageUrl(AddUnfixedPhotoActivity.this.addPhotos.get(position).getImageUrl(), true);
				}
			}
			return convertView;
		}
	}

	/**
	 * Pairs a slot's define with its uploaded URL; the placeholder uses UNKNOW_TYPE and a null
	 * URL.
	 */
	class PhotoBean {
		private DocumentDefine define;
		private String imageUrl;

		public PhotoBean(DocumentDefine define, String imageUrl){
			this.define = define;
			this.imageUrl = imageUrl;
		}

		public DocumentDefine getDefine() {
			return define;
		}

		public void setDefine(DocumentDefine define) {
			this.define = define;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

	}
}
