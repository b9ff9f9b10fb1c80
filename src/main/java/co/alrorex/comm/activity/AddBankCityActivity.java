/*
 * Two-step province and city picker started for a result. The list first shows provinces from the
 * local database; tapping one loads that province's cities into the same ListView, shows the
 * province name as a tappable label and sets step to 1. Tapping a city returns the province and
 * city ids and names with RESULT_OK and finishes; tapping the label goes back to the province
 * list.
 */
package co.alrorex.comm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.alrorex.bafflunce.R;
import co.alrorex.comm.adapter.AreaAdapter;
import co.alrorex.comm.adapter.CityAdapter;
import co.alrorex.comm.adapter.CityAreaAdapter;
import co.alrorex.comm.api.bean.City;
import co.alrorex.comm.api.bean.Province;
import co.alrorex.comm.db.impl.DatabaseImpl;

public class AddBankCityActivity extends BaseActivity implements View.OnClickListener
		,AdapterView.OnItemClickListener{
	/**
	 * 0 while the list shows provinces, 1 while it shows cities; onItemClick uses it to know which
	 * adapter a position belongs to.
	 */
	private int step =0;
	private DatabaseImpl db;
	private RelativeLayout btn_back;
	private TextView head_title;
	private RelativeLayout head_right;
	private TextView head_right_text;
	private TextView tv_abk_province;
	private ListView lv_abk_procity;
	private AreaAdapter areaAdapter;
	private CityAdapter cityAdapter;
	private CityAreaAdapter cityAreaAdapter;
		
	public static void launch(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, AddBankCityActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);
        db=new DatabaseImpl(this);
        initView();
    }

	private void initView() {
		head_right_text=(TextView) findViewById(R.id.head_right_text);
		head_right_text.setVisibility(View.GONE);
		btn_back=(RelativeLayout) findViewById(R.id.head_back);
		btn_back.setOnClickListener(this);
		head_title=(TextView) findViewById(R.id.head_title);
		head_title.setText(R.string.application_process_change_card_city);
		head_right=(RelativeLayout) findViewById(R.id.head_right);
		head_right.setVisibility(View.GONE);
		tv_abk_province=(TextView) findViewById(R.id.tv_abk_province);
		tv_abk_province.setOnClickListener(this);
		lv_abk_procity=(ListView) findViewById(R.id.lv_abk_procity);
		lv_abk_procity.setOnItemClickListener(this);
		
		areaAdapter=new AreaAdapter(this);
		//查询数据库省份
		Province[] province=db.getProvinces();
		// A null result leaves the adapter without a list instead of failing.
		if (province!=null) {
			areaAdapter.setList(province);
		}
		lv_abk_procity.setAdapter(areaAdapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.head_back:
			this.finish();
			break;
		case R.id.tv_abk_province:
			// The province adapter built in initView is reused, so going back does not query the
			// database again.
			lv_abk_procity.setAdapter(areaAdapter); 
			tv_abk_province.setText("");
			tv_abk_province.setVisibility(View.GONE);
			step=0;
			break;
		default:
			break;
		}
	}
	/**
	 * Province values are kept from step 0 so step 1 can return them together with the chosen
	 * city.
	 */
	private String pro_id,pro_name,city_id,city_name;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//省 step==0
		if (step==0) {
			cityAdapter=new CityAdapter(this);
			//查询城市数据
			Province p=(Province) areaAdapter.getList().get(position);
			pro_id=p.getId();
			pro_name=p.getName();
			// The city query is keyed by the province id just taken from the tapped row.
			City[] citys=db.getCitys(pro_id);
			if (citys!=null) {
				cityAdapter.setList(citys);
			}
			lv_abk_procity.setAdapter(cityAdapter);
			//设置按钮
			tv_abk_province.setText(p.getName());
			tv_abk_province.setVisibility(View.VISIBLE);
			step=1;
		}else {//城市step==1
			cityAreaAdapter=new CityAreaAdapter(this);
			City c=(City) cityAdapter.getList().get(position);
			city_id=c.getId();
			city_name=c.getName();
			//设置数据
			Bundle bundle=new Bundle();
			bundle.putString("pro_id", pro_id);
			bundle.putString("pro_name", pro_name);
			bundle.putString("city_id", city_id);
			bundle.putString("city_name", city_name);
			Intent intent=new Intent();
			// The four strings sit inside a nested Bundle under the PARAMS extra, so the caller
			// must read that Bundle, not top-level extras.
			intent.putExtra(PARAMS, bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}
	
}
