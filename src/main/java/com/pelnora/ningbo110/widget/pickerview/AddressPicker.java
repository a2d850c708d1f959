/*
 * Wraps an OptionsPickerView as a region chooser that works in one of two modes. The first
 * constructor loads a province, city and district tree from JsonParserHandler.parse(type) into
 * three parallel lists and shows three linked columns. The second shows one column of
 * caller-supplied strings. In both modes the view is built before any data is set, and a confirmed
 * choice becomes a string, plus a DistrictModel in tree mode, handed to the OnSelectListener.
 * setOnSelectListener must be called before the user confirms, because the callback calls the
 * listener without a null check.
 */
package com.pelnora.ningbo110.widget.pickerview;

import android.app.Activity;

import com.pelnora.ningbo110.widget.pickerview.model.DistrictModel;
import com.pelnora.ningbo110.widget.pickerview.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

public class AddressPicker {
	
	private Activity activity;
	
    private OnSelectListener listener;
	
	private int type;
	
	private String province;
	
	/**
	 * Non-null only in single-list mode, and the select callback uses it to tell the two modes
	 * apart.
	 */
	private List<String> items;
	
	private OptionsPickerView view;
	
	/**
	 * These three lists are index-aligned: entry i of cityList and distrList belongs to province i
	 * of proList.
	 */
	List<List<List<DistrictModel>>> distrList = new ArrayList<List<List<DistrictModel>>>(); 
	List<List<String>> cityList = new ArrayList<List<String>>();
	List<String> proList = new ArrayList<String>();
	
	public AddressPicker(Activity a, int type, String province){
		activity = a;
		this.type = type;
		this.province = province;
		initView();
		initDatas();
	}
	
	public AddressPicker(Activity a, List<String> items, String current){
		activity = a;
		this.items = items;
		// Stays 0 when current is not found, so the first item is preselected, and only the first
		// match counts.
		int index = 0;
		for(int i=0;i<items.size();i++){
			if(items.get(i).equals(current)){
				index = i;
				break;
			}
		}
		initView();
		this.view.setPicker(items);
		this.view.setSelectOptions(index);
	}
	
	private void initView(){
		view = new OptionsPickerView(activity);
		view.setTitle("选择地区");
		view.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener(){

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				String result;
				DistrictModel district = null;
				if(items != null){
					// In single-list mode district stays null, so the listener gets a null model.
					result = items.get(options1);
				} else {
					district = distrList.get(options1).get(option2).get(options3);
					// Names are joined with no separator, so province A, city B and district C
					// give "ABC".
					result = proList.get(options1) + cityList.get(options1).get(option2) + district.getName();
				}
				listener.onSelect(result, district);
			}
			
		});
	}

	private void initDatas() {
		List<ProvinceModel> provinceList = JsonParserHandler.parse(type);
		if(provinceList != null && provinceList.size() > 0){
			for(ProvinceModel list : provinceList){
				proList.add(list.getName());
				cityList.add(list.getCityNameList());
				distrList.add(list.getDisList());
			}
		}
		
		this.view.setPicker(proList, cityList, distrList, true);  
		this.view.setCyclic(false);
		
		// Preselection by the province name happens only for the CHINA type.
		if(type == JsonParserHandler.CHINA){
			int index = 0;
			for(int i=0;i<proList.size();i++){
				if(proList.get(i).equals(province)){
					index = i;
					break;
				}
			}
			view.setSelectOptions(index);
		}
	}

	public void show() {
		view.show();
	}
	
	/**
     * 地址选择器选择监听
     */
    public static interface OnSelectListener{
        /**
         * 选中
         */
        public void onSelect(String province, DistrictModel model);
    }

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

}
