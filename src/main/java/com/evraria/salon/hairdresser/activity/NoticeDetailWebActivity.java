/*
 * Shows one notice's web page. handIntentArgs reads the NoticeModel passed under
 * EXTRA_NOTICE_MODEL and finishes the screen when it is empty. setupView then configures the
 * WebView and loads the base page address with the notice id appended, and sets the title whether
 * or not a page was loaded.
 */
package com.evraria.salon.hairdresser.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.StringUtil;
import com.evraria.salon.annotation.InjectView;
import com.evraria.salon.base.ui.NGCActivity;
import com.evraria.salon.model.NoticeModel;

public class NoticeDetailWebActivity extends NGCActivity {
    /**
     * Key under which callers put the Serializable notice; NoticeListActivity uses it when a row
     * is tapped.
     */
    public static final String EXTRA_NOTICE_MODEL = "extra_notice_model";
    private String noticeUrl;
    NoticeModel noticeModel;

    @InjectView(R.id.webView_notice_detail)
    WebView webView_notice_detail;

    public NoticeDetailWebActivity() {
    	// Base page address; setupView appends the notice id to form the full address.
    	noticeUrl = "http://www.salon.example/mweb/static/notice.html?id=";
	}
    @Override
	protected void onSetContentView() {
		setContentView(R.layout.notice_detail_web_activity);
	}
    
    @Override
    public void handIntentArgs() {
    	super.handIntentArgs();
    	noticeModel=(NoticeModel)getSerializableObj(EXTRA_NOTICE_MODEL);
    	// An empty model closes the screen instead of loading a page.
    	if(CheckUtil.isEmpty(noticeModel)){
            finish();
        }
    }
    
    @Override
	public void setupView() {
    	// With no id, nothing is configured or loaded and only the title is set.
    	if (!StringUtil.isEmpty(noticeModel.getId())) {
			webView_notice_detail.setHorizontalScrollBarEnabled(false);// 去除滚动条
			webView_notice_detail.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			
			WebSettings setting = webView_notice_detail.getSettings();// 获取WebSettings
			setting.setJavaScriptEnabled(true);// 如果访问的页面中有Javascript，则webview必须设置支持Javascript
			//support 多窗口模式
			setting.setSupportMultipleWindows(true);
			//使用单一布局
			setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

			setting.setDomStorageEnabled(true);// 支持本地存储
			setting.setPluginState(WebSettings.PluginState.ON);// 支持缺省的plugin

			setting.setJavaScriptCanOpenWindowsAutomatically(true);// 设置js可以直接打开窗口，如window.open()，默认为false
			setting.setAllowFileAccess(true);// 设置是否允许WebView使用File协议,设置true
			setting.setSupportZoom(true);// 缩放

			setting.setBuiltInZoomControls(true);// 缺省的zoom控件处于打开状态
			setting.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
			setting.setDatabaseEnabled(true);// 设置应用程序的数据库

			webView_notice_detail.setWebChromeClient(new WebChromeClient());
			// Returning true from shouldOverrideUrlLoading tells the WebView the navigation was
			// handled, so links tapped inside the page do not load in this view.
			webView_notice_detail.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return true;
				}
			});

			// For an id "42", the loaded address is the base address followed by 42.
			webView_notice_detail.loadUrl(noticeUrl+noticeModel.getId());
		} 
    	setTitle("公告详情");
	}
}
