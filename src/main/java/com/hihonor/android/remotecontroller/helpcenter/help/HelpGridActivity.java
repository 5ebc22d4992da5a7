/*
 * Shows the help center's top-level topics as a grid under a blurred header, and opens the detail
 * help screen for the tapped topic. onCreate first reads the subpage list from a raw XML resource
 * into mGridList. It then builds the layout and grid adapter from that list, and last wires the
 * blur pattern, which needs the toolbar and grid that initView has already looked up. Each topic
 * becomes an ActionBean whose logo and title come from the static arrays, indexed by the subpage
 * id. A tap on a grid cell takes the bean at the same position and launches HelpActivity with its
 * fields as extras.
 */
package com.hihonor.android.remotecontroller.helpcenter.help;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.helpcenter.entity.ActionBean;
import com.hihonor.android.remotecontroller.helpcenter.entity.SaxSubPage;
import com.hihonor.android.remotecontroller.helpcenter.parsexml.SaxSubPageParseXml;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.remotecontroller.util.ReporterUtils;
import com.hihonor.android.remotecontroller.util.SelectSimpleAdapter;
import com.hihonor.android.widget.HwGridView;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class HelpGridActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * TAG
     */
    private static final String TAG = "HnRemoteController_HelpGridActivity";

    public HwGridView gridview;

    /**
     * Indexed by subpage id minus one, in step with sTitles, so the four entries cover ids 1 to 4.
     */
    public static int[] sLogos = { R.drawable.ic_help_add_layer, R.drawable.ic_help_panel_layer,
            R.drawable.ic_help_customize, R.drawable.ic_help_settings_layer };

    public static int[] sTitles = { R.string.main_add_controller, R.string.main_remote_keys,
            R.string.main_customize_controller, R.string.main_controller_edit };

    public HwToolbar mHwToolbar;

    public List<ActionBean> mGridList;

    public Drawable mDrawableToolBar;

    public HnBlurBasePattern mBlurPattern;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before initView, which builds the grid cells from mGridList; initView in turn
        // must come before initBlur, which reads mHwToolbar and gridview.
        readDataFromXml();
        initView();
        CommonUtils.setStatusBarCardview(getWindow(), this);
        initBlur();
    }

    public final void initBlur() {
        mBlurPattern = (HnBlurBasePattern) findViewById(R.id.hn_blur_pattern);
        mBlurPattern.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Registered before the toolbar background is saved; topBlurDisabled checks
        // mDrawableToolBar for null, so it does nothing until that value is set on the next line.
        mBlurPattern.setBlurCallBack(callBack);
        // Keeps the toolbar's own background so that topBlurDisabled can put it back after
        // topBlurEnabled has replaced it with a transparent one.
        mDrawableToolBar = mHwToolbar.getBackground();
        gridview.setTag(R.id.content_header_id, 0);
        // 配置模糊
        HnPatternHelper.bindListView(gridview, mBlurPattern);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item is reported as not handled.
        if (item == null) {
            return false;
        }
        // The up arrow enabled in initView arrives as android.R.id.home and closes this screen.
        if (item.getItemId() == android.R.id.home) {
            CommonUtils.activityFinish(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void readDataFromXml() {
        int id;
        // Recreated on every call, so a repeated read replaces the list rather than appending to
        // it; a parse failure leaves it holding only the beans added before the error.
        mGridList = new ArrayList<>(4);
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader reader = parser.getXMLReader();
            SaxSubPageParseXml saxSubPageParseXml = new SaxSubPageParseXml();
            reader.setContentHandler(saxSubPageParseXml);
            // The content handler collects one SaxSubPage per infosubpage element, in document
            // order.
            reader.parse(new InputSource(getResources().openRawResource(R.raw.subpage)));
            for (SaxSubPage subPage : saxSubPageParseXml.getSubPages()) {
                // When learning is not supported, the custom-controller topic is left out of
                // mGridList and so never reaches the grid.
                if ("customized_controller".equals(subPage.getKey())) {
                    if (!HelpUtils.IS_SUPPORT_LEARN) {
                        continue;
                    }
                }
                // Subpage ids start at 1: an id of 3 gives index 2, which is ic_help_customize and
                // main_customize_controller.
                id = subPage.getId() - 1;
                ActionBean actionBean = new ActionBean(subPage.getId(), subPage.getKey(), sLogos[id], sTitles[id],
                        subPage.getTotalPage());
                mGridList.add(actionBean);
            }
        } catch (Resources.NotFoundException | IOException | SAXException | ParserConfigurationException exception) {
            LogUtils.e(TAG, "readDataFromXml error");
        }
    }

    public final void initView() {
        LogUtils.i(TAG, "initView");
        // The content view must be set before any of the findViewById calls below.
        setContentView(R.layout.help_grid);
        mHwToolbar = findViewById(R.id.hwtoolbar);
        setActionBar(mHwToolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        Activity activity = this;
        RemoteControllerApplication.getRemoteControllerApplication().setTranslucentStatus(true, activity,
                R.id.hn_blur_pattern);

        gridview = findViewById(R.id.grid_view);
        // Each map carries the three keys that the adapter binding below maps to the item text,
        // selection and image views.
        List<Map<String, ?>> mGridItemList = new ArrayList<>(4);
        for (ActionBean actionbean : mGridList) {
            Map<String, Object> item = new HashMap<>(3);
            String title = getString(actionbean.getTitle());
            int logo = actionbean.getLogo();
            try {
                // The loaded drawable is discarded; the call only tests that the logo exists, and
                // a missing one leaves that topic out of the grid.
                getResources().getDrawable(logo);
            } catch (Resources.NotFoundException exception) {
                LogUtils.e(TAG, "initView NotFoundException");
                continue;
            }
            item.put("ItemImage", logo);
            item.put("ItemText", title);
            // Every cell starts unselected.
            item.put("ItemSelect", false);
            mGridItemList.add(item);
        }
        // The from and to arrays pair by position: ItemText to item_text, ItemSelect to
        // item_select, ItemImage to item_image.
        SelectSimpleAdapter.SimpleAdapterItem simpleAdapterItem = new SelectSimpleAdapter.SimpleAdapterItem(
                R.layout.help_device_item,
                new String[] { "ItemText", "ItemSelect", "ItemImage" },
                new int[] { R.id.item_text, R.id.item_select, R.id.item_image }, 2);
        SelectSimpleAdapter selectSimpleAdapter = new SelectSimpleAdapter(this, mGridItemList, simpleAdapterItem,
                gridview);
        gridview.setAdapter(selectSimpleAdapter);
        gridview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.i(TAG, "onItemClick: position = ", position);
        // Rejects positions outside mGridList, such as -1 or a value equal to its size.
        if (position < 0 || position > mGridList.size() - 1) {
            return;
        }
        // The position is appended to the event text, so a tap on the third cell reports
        // course_position2.
        ReporterUtils.reporterMsg(this, 12, "course_position" + position);
        // The action string is set, but setClass below makes the intent explicit, so HelpActivity
        // is the target.
        Intent intent = new Intent("com.hihonor.android.HelpCenter.help");
        intent.putExtra("extra_action_logo", mGridList.get(position).getLogo());
        intent.putExtra("extra_action_bar_title", mGridList.get(position).getTitle());
        intent.putExtra("extra_action_ID", mGridList.get(position).getId());
        intent.putExtra("extra_action_key", mGridList.get(position).getKey());
        try {
            // totalPage is kept as text; if it is not a number, for example empty, the page-count
            // extra is left out and the launch still goes ahead.
            intent.putExtra("extra_page_number", Integer.parseInt(mGridList.get(position).getTotalPage()));
        } catch (NumberFormatException exception) {
            LogUtils.e(TAG, "onItemClick fail");
        }

        intent.setClass(getApplicationContext(), HelpActivity.class);
        try {
            // A missing activity is only logged, so the tap then has no visible effect.
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            LogUtils.e(TAG, "onItemClick Activity not Found");
        }
    }

    /**
     * Swaps the toolbar background as the blur pattern turns its top blur on and off; the bottom
     * blur events need no action here.
     */
    public HnBlurCallBack callBack = new HnBlurCallBack() {
        @Override
        public void topBlurEnabled() {
            if (mHwToolbar != null) {
                // Transparent, so the blurred content behind the toolbar shows through.
                mHwToolbar.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        @Override
        public void topBlurDisabled() {
            if (mHwToolbar != null && mDrawableToolBar != null) {
                mHwToolbar.setBackground(mDrawableToolBar);
            }
        }

        @Override
        public void bottomBlurEnabled() {

        }

        @Override
        public void bottomBlurDisabled() {

        }
    };
}
