/*
 * Hosts a search screen whose body is a fragment made by the presenter and whose header, built
 * here, holds the city label, search box and voice, clear and cancel controls. Searches go to the
 * presenter with the typed text, or with the hint when the box is empty, and edits to the box
 * refresh the presenter. City selection and voice input return through onActivityResult, keyed by
 * the two request codes. When the area screen cannot be started, a presenter route with
 * SiteSelectedCallback updates the city instead.
 */
package com.alibaba.gov.android.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.search.LogUtil;
import com.alibaba.gov.android.search.R;
import com.alibaba.gov.android.search.controller.SearchPBKPresenter;
import com.alibaba.tesseract.page.activity.BaseTesseractFragment;

public class SearchPBKActivity extends BaseActivity {
	private final int SEARCH_REQUEST_CODE = 1;
	private final int SEARCH_VOICE_CODE = 2;
	private static final String TAG = "SearchPBKActivity";
	private static final String PAGE_NAME = "SearchPBKActivity";
	private TextView tvCity;
	private ImageView ivSearchIcon;
	public EditText etSearch;
	private ImageView ivVoiceSearch;
	private ImageView ivClear;
	private SearchPBKPresenter mPresenter;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// The presenter is set before super.onCreate, because initViews and buildHeaderView
		// dereference mPresenter and must not run before it exists.
		mPresenter=new SearchPBKPresenter(this);
		super.onCreate(savedInstanceState);
	}
	public static Intent intentFor(Context context, Bundle args) {
		return new Intent(context, SearchPBKActivity.class).putExtras(args);}

	@Override
	public int getLayoutResId() {return R.layout.common_tesseract_activity_layout;}

	@Override
	protected void findViews() {}

	@Override
	public void initViews() {
		hideTitleBar();
		final FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The presenter's fragment must be a BaseTesseractFragment, or this cast throws;
		// buildHeaderView also assigns etSearch, tvCity and the icons here, before the commit and
		// before initData.
		final BaseTesseractFragment fragment = (BaseTesseractFragment) mPresenter.createFragment();
		fragment.setHeaderView(buildHeaderView());
		fragment.hideHeaderView(false);
		fragment.setPageName(PAGE_NAME);
		ft.add(R.id.common_tesseract_body, fragment);
		ft.commit();
		mPresenter.initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The returned "code" extra fills both code and adCode of the new site.
		if (requestCode == SEARCH_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
			SiteModel site =new SiteModel();
			site.code = data.getStringExtra("code");
			site.adCode = data.getStringExtra("code");
			site.name = data.getStringExtra("name");
			setTvCity(site);
		}else if (requestCode == SEARCH_VOICE_CODE && resultCode == RESULT_OK && data != null){
				// Setting the text fires textWatcher, so onRefresh runs before the search; an
				// empty result falls back to the hint, and an empty hint means no search.
				String voiceText = data.getStringExtra("voiceText");
				etSearch.setText(voiceText);
			if(etSearch.getText().toString().equals("")){
				if(TextUtils.isEmpty(etSearch.getHint())){
					return;
				}
				mPresenter.onSearch(etSearch.getHint().toString(), mPresenter.getSiteModel());
			}else{
				mPresenter.onSearch(etSearch.getText().toString(), mPresenter.getSiteModel());
			}

		}
		// The base class receives every result, including the two handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	View buildHeaderView() {
		View header = getLayoutInflater().inflate(R.layout.tesseract_header_search_layout_title ,null);
		header.findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
		tvCity = (TextView) header.findViewById(R.id.tv_city);
		etSearch = (EditText) header.findViewById(R.id.et_search);
		ivSearchIcon = (ImageView) header.findViewById(R.id.iv_search_icon);
		ivVoiceSearch = (ImageView) header.findViewById(R.id.iv_search_voice);
		ivClear = (ImageView) header.findViewById(R.id.iv_clear);
		etSearch.setHint(mPresenter.recommendWord);
		try {
			boolean presentVoice;
			// The voice button stays visible only when this activity class can be loaded; a
			// missing class lands in the catch below and hides it.
			if (Class.forName("com.ali.zw.biz.search.activity.SearchVoiceActivity") != null) {
				presentVoice =  true;
			} else {
				presentVoice =  false;
			}
			if(!presentVoice){
				ivVoiceSearch.setVisibility(View.GONE);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			ivVoiceSearch.setVisibility(View.GONE);
		}
		// The presenter's site model must be non-null here, since its name is read directly.
		tvCity.setText(mPresenter.getSiteModel().name);
		tvCity.setOnClickListener(this::onSelectCity);
		ivSearchIcon.setOnClickListener(v ->
		{
			// Empty text searches the hint instead; if the hint is empty too, the click does
			// nothing.
			if(getText().equals("")){
				if(TextUtils.isEmpty(etSearch.getHint())){
					return;
				}
				mPresenter.onSearch(etSearch.getHint().toString(), mPresenter.getSiteModel());
			}else{
				mPresenter.onSearch(getText(), mPresenter.getSiteModel());
			}
		});
		ivVoiceSearch.setOnClickListener(v ->
		{
			try {
				Intent intent = new Intent();
				intent.setClassName(this, "com.ali.zw.biz.search.activity.SearchVoiceActivity");
				intent.putExtra("SearchPBK", true);
				startActivityForResult(intent, SEARCH_VOICE_CODE);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.e(e.getLocalizedMessage());
			}
		});
		ivClear.setOnClickListener(v ->
		{
			etSearch.setText("");
			mPresenter.onRefresh();
		});
		etSearch.setCursorVisible(true);
		etSearch.setOnClickListener(v -> {
			etSearch.setCursorVisible(true);
			etSearch.requestFocus();
			InputMethodManager inputManager =
					(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The flag 1 is InputMethodManager.SHOW_IMPLICIT.
			inputManager.showSoftInput(etSearch, 1);
		});
		etSearch.setOnEditorActionListener((v, actionId, event) -> {
			// Returns true only when a search was issued, so other editor actions and empty hint
			// cases keep their default handling.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {

				if(etSearch.getText().toString().equals("")){
					if(TextUtils.isEmpty(etSearch.getHint())){
						return false;
					}
					mPresenter.onSearch(etSearch.getHint().toString(), mPresenter.getSiteModel());
				}else{
					mPresenter.onSearch(getText(), mPresenter.getSiteModel());
				}
				return true;
			}
			return false;
		});
		etSearch.addTextChangedListener(textWatcher);
		return header;
	}
	/**
	 * After each edit, the clear button is hidden for empty text and shown otherwise, then the
	 * presenter refreshes.
	 */
	public TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			LogUtil.d("s = " + s + " , count = " + count);
		}

		@Override
		public void afterTextChanged(Editable s) {
			if(etSearch.getText().toString().equals("")){
				ivClear.setVisibility(View.INVISIBLE);
			}else{
				ivClear.setVisibility(View.VISIBLE);
			}
			mPresenter.onRefresh();
		}
	};

	public String getText() {
		return etSearch == null ? "" : etSearch.getText().toString();
	}
	public String getHint () {
		return etSearch == null || TextUtils.isEmpty(etSearch.getHint()) ? "" : etSearch.getHint().toString();
	}
	/**
	 * The watcher is detached while the text is set in code, so this change neither toggles the
	 * clear button nor calls onRefresh.
	 */
	public void setText(String keyword) {
		if(etSearch!=null)
		{
			etSearch.removeTextChangedListener(textWatcher);
			etSearch.setText(keyword);
			etSearch.addTextChangedListener(textWatcher);
		}
	}
	/**
	 * Opens the external area picker for a result; if starting it throws, the presenter's site
	 * selection runs with a callback that ends in setTvCity.
	 */
	void onSelectCity(View v) {
		try {
			Intent intent = new Intent();
			intent.setClassName(this, "com.dtdream.zhengwuwang.activity.SelectAreaActivity");
			startActivityForResult(intent, SEARCH_REQUEST_CODE);
		} catch (Exception e) {
			e.printStackTrace();
			GLog.e(e.getLocalizedMessage());
			try {
				mPresenter.startSiteMidBySearchResult(new SiteSelectedCallback(this));
			} catch (Exception ex) {
				ex.printStackTrace();
				LogUtil.e(ex.getLocalizedMessage());
			}
		}
	}
	public void setHint (String hintWorld) {
		if(etSearch!=null)
			etSearch.setHint(hintWorld);;
	}
	@Override
	protected String pageTitle() {
		return mPresenter.pageTitle();
	}
	/**
	 * 设置当前地址
	 * @param cityModel
	 */
	void setTvCity(SiteModel cityModel) {
		// The presenter gets the new city before the null checks, so it is updated even when the
		// label is left unchanged.
		mPresenter.setCityModel(cityModel);
		String cityName = cityModel.name;

		if (mPresenter.getSiteModel() == null || cityName == null) {
			return;
		}

		// Drops the last two characters whenever the name contains "本级", for example "杭州市本级" (5
		// chars) becomes "杭州市".
		if (cityName.contains("本级")) {
			cityName = cityName.substring(0, cityName.length() - 2);
		}
		// Names longer than 6 characters keep their first 5 plus "...", for example an 8 character
		// name shows as 5 characters and "...".
		if(cityName.length()>6){
			cityName=cityName.substring(0, 5) + "...";
		}
		if("浙江省".equals(cityName))
		{
			cityName="省级";
		}
		tvCity.setText(cityName);
		// Clearing the box fires textWatcher, which hides the clear button and refreshes the
		// presenter.
		etSearch.setText("");
	};

}
