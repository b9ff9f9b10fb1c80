/*
 * Photo upload screen for bank card transaction flow proof, built on AddUnfixedPhotoActivity.
 * launch passes a two-column grid and the document file type in the extras; initView adds a header
 * hint, a footer note and a confirm button that finishes only when checkUpdate passes.
 * initPhotoData asks the server for valid proof documents and rebuilds addPhotos from their URLs,
 * and every loadImage callback repeats that fetch.
 */
package co.alrorex.comm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import co.alrorex.bafflunce.R;
import co.alrorex.comm.reconstruction.api.AlrorexApi;
import co.alrorex.comm.reconstruction.api.processor.JSONArrayProcessor;
import co.alrorex.comm.reconstruction.camera.DocumentDefine;
import co.alrorex.comm.util.Helper;
import co.alrorex.comm.witget.LoadImageView;

import org.json.JSONArray;

public class AddBankBillActivity extends AddUnfixedPhotoActivity {

	public static void launch(Context context) {
		Intent intent = new Intent(context, AddBankBillActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(GRID_COLUMN_COUNT, 2);
		bundle.putString(DOCUMENT_DEFINE_FILE_TYPE, "bank_card_transaction_flow_proof");
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is told not to use local files, matching the URL-based PhotoBean entries
		// built in initPhotoData.
		adapter.setUseLocalFile(false);
	}

	@Override
	public void initView() {
		super.initView();
		TextView textView = new TextView(this);
		textView.setText("请您拍摄近三个月的工资卡交易流水");
		textView.getPaint().setFakeBoldText(true);
		textView.setTextSize(15f);
		textView.setPadding(30, 30, 30, 0);
		hgv_add_photo.addHeaderView(textView);

		View footer = LayoutInflater.from(this).inflate(R.layout.push_back_photo_grid_footer, null);
		TextView tv_push_back_photo_grid_footer = (TextView) footer
				.findViewById(R.id.tv_push_back_photo_grid_footer);
		tv_push_back_photo_grid_footer.setText(R.string.push_back_add_bank_card_detail_info);
		hgv_add_photo.addFooterView(footer);
		// 添加底部按钮
		View apply_layout = LayoutInflater.from(this).inflate(R.layout.layout_process_bottom, null);
		// Only the next button is kept; its text becomes the positive dialog label and it acts as
		// confirm.
		apply_layout.findViewById(R.id.process_back_btn).setVisibility(View.GONE);
		TextView nextbtn = (TextView) apply_layout.findViewById(R.id.process_next_btn);
		nextbtn.setText(R.string.Helper_dialog_message_PositiveButton);

		TextView mtitle = (TextView) findViewById(R.id.head_title);
		mtitle.setText("工资卡流水");

		apply_layout.findViewById(R.id.process_next_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!checkUpdate()) {
							Helper.showToast(v.getContext(), "请至少上传一张照片");
						} else {
							finish();
						}
					}
				});

		hgv_add_photo.addFooterView(apply_layout);

	}

	@Override
	public void initPhotoData() {
		AlrorexApi.getValidProofDoc(new JSONArrayProcessor(activityThis) {

			@Override
			public void success(JSONArray json) throws Exception {
				if (json != null && json.length() > 0) {
					addPhotos.clear();
					// Runs min(json length, defines size) times from the top down; with 3 results
					// and 2 defines it adds index 1 then index 0, so addPhotos ends in reverse
					// server order.
					for (int i = json.length() < defines.size() ? json.length()
							: defines.size(); i >= 1; i--) {
						PhotoBean bean = new PhotoBean(defines.get(i - 1), json
								.getJSONObject(i - 1).getString("url"));
						addPhotos.add(bean);
					}
				}
				// One empty slot is appended while fewer photos than defines exist and none is there yet.
				if (addPhotos.size() < defines.size() && (addPhotos.isEmpty()
						|| addPhotos.get(addPhotos.size() - 1).getDefine() != DocumentDefine.UNKNOW_TYPE)) {
					addPhotos.add(new PhotoBean(
							DocumentDefine.UNKNOW_TYPE, null));
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void loadImage(LoadImageView view, String path, boolean success) {
		// Each image load event, successful or not, refetches the full list from the server and
		// redraws the grid.
		initPhotoData();
	}

}
