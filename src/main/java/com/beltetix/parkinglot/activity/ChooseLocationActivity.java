/*
 * Lets the user pick a point on an AMap map, or just view a given one, and returns its address.
 * onCreate centers the camera, and each finished camera move stores the center in latLng and calls
 * search, which starts an asynchronous reverse-geocode query. onRegeocodeSearched then fills
 * address and provinceCity from the reply, and the finish click hands address, coordinates and
 * provinceCity back through setResult. ToPinyin turns one character into an uppercase initial, and
 * these initials are joined to build provinceCity.
 */
package com.beltetix.parkinglot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.base.BaseActivity;
import com.beltetix.parkinglot.utils.LogUtil;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * @class describe:选择地址
 */
public class ChooseLocationActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener{

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.map)
    MapView map;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.iv_loc)
    ImageView ivLoc;
    @Bind(R.id.tv_finish)
    TextView tv_finish;
    /**
     * Set from the "justShow" extra; when true the finish button is hidden and the camera opens at
     * the passed coordinates instead of MainActivity's.
     */
    private boolean justShow;
    private double latitude, longitude;
    GeocodeSearch geocoderSearch;
    LatLng latLng;
    /**
     * Empty means there is no address yet for the current camera center, and the finish click
     * refuses to return a result while it is empty.
     */
    String address="";	//地址名称
    /**
     * Concatenated uppercase initials of the trimmed province and city names, rebuilt on each
     * successful lookup.
     */
    String provinceCity="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_location);
        ButterKnife.bind(this);
        justShow = getIntent().getBooleanExtra("justShow",false);
        // Missing extras default to 0, so justShow without coordinates centers the map on latitude
        // 0, longitude 0.
        latitude = getIntent().getDoubleExtra("latitude",0);
        longitude = getIntent().getDoubleExtra("longitude",0);
        // The MapView must receive onCreate with the saved state before its map is used.
        map.onCreate(savedInstanceState);
        AMap mAmap = map.getMap();
        if (justShow){
            tv_finish.setVisibility(View.GONE);
            // Zoom level 15 with zero tilt and bearing; the else branch uses the same camera
            // settings.
            mAmap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 15, 0, 0)));
        }else {
            mAmap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(MainActivity.latitude, MainActivity.longitude), 15, 0, 0)));
        }
        mAmap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Every completed camera move replaces latLng and starts a new lookup. The old
                // address is cleared, so finish waits for the address of the point the user
                // stopped on.
                latLng = cameraPosition.target;
                address = "";
                search();
            }
        });

    }

    /**
     *    逆地理查询
     */
    private void search() {
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Queries the point at the current latLng with a radius of 200, using a new GeocodeSearch
        // on each call; the reply arrives later in onRegeocodeSearched through the listener set
        // above.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     *  逆编码
     * @param regeocodeResult
     * @param i
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only result code 1000 is handled; any other code leaves address empty as the camera
        // listener cleared it, so finish keeps showing the failure toast.
        if(i == 1000){
            Log.d("lamp",regeocodeResult.getRegeocodeAddress().getProvince()+" "+regeocodeResult.getRegeocodeAddress().getCity()+" "+regeocodeResult.getRegeocodeAddress().getDistrict()+" "+regeocodeResult.getRegeocodeAddress().getFormatAddress());
            tvContent.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
            address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            String p = regeocodeResult.getRegeocodeAddress().getProvince();
            String c = regeocodeResult.getRegeocodeAddress().getCity();
            provinceCity= "";
            // Suffixes are cut by keeping the text before the marker, so "广东省" becomes "广东" and a
            // city "广州市" becomes "广州".
            if(p.contains("省")){
                p = p.split("省")[0];
            }
            if(p.contains("自治区")){
                p = p.split("自治区")[0];
            }
            if(c.contains("市")){
                c = c.split("市")[0];
            }
            if(c.contains("自治州")){
                c = c.split("自治州")[0];
            }
            // A province name containing 市 drops the city part entirely, so "北京市" yields only the
            // two province initials.
            if(p.contains("市")){
                c = "";
                p = p.split("市")[0];
            }
            char[] pp = p.toCharArray();
            char[] cc = c.toCharArray();
            // Each character adds one uppercase initial, so a two-character province and a
            // two-character city give a four-letter provinceCity.
            for(char ppp : pp){
                provinceCity += ToPinyin(String.valueOf(ppp));
            }
            for(char ccc : cc){
                provinceCity += ToPinyin(String.valueOf(ccc));
            }
            LogUtil.d("lamp","provinceCity = " + provinceCity);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView's resume, pause, state saving and destroy follow the activity's lifecycle
        // through these overrides.
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    @OnClick({R.id.back, R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_finish:
                // Because address is only set after a lookup that used latLng, a non-empty address
                // also means latLng is set.
                if(address.equals("")) {
                    showToast("地址选择失败");
                    return ;
                }
                // The launching intent is reused as the result, so its original extras go back
                // along with these; the coordinates are sent as strings, not doubles.
                Intent it = getIntent();
                it.putExtra("address",address);
                it.putExtra("latitude",""+latLng.latitude);
                it.putExtra("longitude",""+latLng.longitude);
                it.putExtra("provinceCity",provinceCity);
                this.setResult(RESULT_OK,it);
                finish();
                break;
        }
    }

    /**
     * 取汉字拼音的首字母（大写）
     * @param chinese 汉语
     * @return 拼音首字母
     **/
    public static String ToPinyin(String chinese){
        // A character above code 128 is looked up in pinyin4j as lowercase pinyin without tones,
        // and its first reading is used. A character with no reading, or a format error, adds "z",
        // and any other character is kept as it is. Only the first character of the whole result
        // is returned, uppercased, so callers pass one character at a time; for example a
        // character read as "guang" gives "G".
        String pinyinStr = "";
        char[] newChar = chinese.toCharArray();  //转为单个字符
        LogUtil.d("lamp","chinese = " + chinese + ",newChar = " +newChar.length );
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < newChar.length; i++) {
            LogUtil.d("lamp","newChar[i] = " + (int) newChar[i]);
            if (newChar[i] > 128) {
                try {
                    if(PinyinHelper.toHanyuPinyinStringArray(newChar[i], defaultFormat) != null){
                        pinyinStr += PinyinHelper.toHanyuPinyinStringArray(newChar[i], defaultFormat)[0];
                    }else{
                        pinyinStr += "z";
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    pinyinStr += "z";
                }
            }else{
                pinyinStr += newChar[i];
            }
        }
        Log.d("lamp","pinyinStr = " + String.valueOf(pinyinStr.charAt(0)).toUpperCase());
        return String.valueOf(pinyinStr.charAt(0)).toUpperCase();
    }
}
