/*
 * Splash screen that shows a splash ad and then moves on to WelcomeActivity. On API 23 and later
 * it first collects whichever of phone state, storage and fine location are not yet granted. It
 * loads the ad directly when none are missing, and otherwise loads it only after the request
 * result grants them all. If no ad arrives, it jumps straight on. If the ad is dismissed, it goes
 * through jumpToWelcome, whose skipReady flag works with onPause and onResume so that the jump
 * only happens while the activity is in the foreground.
 */
package com.calvovo.xingchejiluyi.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovo.xingchejiluyi.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements SplashADListener {
  private SplashAD splashAd;
  private ViewGroup splashContainer;
  private TextView skipView;
  private LinearLayout splashHolder;
  /**
   * True while resumed and false while paused. A dismissal seen while it is false only sets it, so
   * the jump waits for the next onResume.
   */
  public  boolean skipReady=false;
  private static final int PERMISSION_REQUEST_CODE = 1024;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    splashContainer = (ViewGroup) findViewById(R.id.splash_container);
    skipView = (TextView) findViewById(R.id.skip_view);
    splashHolder = (LinearLayout) findViewById(R.id.splash_holder);
    
    if (Build.VERSION.SDK_INT >= 23) { // 6.0才用动态权限
      // Only missing permissions are collected, so the request holds just those. For example, if
      // only location is ungranted, requested has length 1.
      List<String> permissions=new ArrayList<>();
      if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
           permissions.add(Manifest.permission.READ_PHONE_STATE);
      }
      if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
           permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      }
      if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
          permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
     }
      if (permissions.size()==0) {
        loadSplashAd(this, splashContainer, skipView,"YOUR_AD_APP_ID","YOUR_AD_POS_ID" , this);
      } else {                      
        String[] requested=new String[permissions.size()];
        permissions.toArray(requested);
        requestPermissions(requested, PERMISSION_REQUEST_CODE);
      }
    } else {
      loadSplashAd(this, splashContainer, skipView,"YOUR_AD_APP_ID", "YOUR_AD_POS_ID",this);
    }
    }
  /**
   * 加载广告
   *
   * @param activity 展示广告的activity
   * @param adContainer 广告位
   * @param skipContainer 自定义的跳过按钮
   * @param appId 应用ID
   * @param posId 广告位ID
   * @param adListener 广告状态监听器
   */
  private void loadSplashAd(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId, SplashADListener adListener ) {
    splashAd = new SplashAD(activity, adContainer, skipContainer, appId, posId, adListener, 0);
  }
  private void jumpToWelcome(){
      // If this is called while resumed, the flag is true and the jump happens at once. If it is
      // called while paused, the flag is raised so that onResume makes the jump instead.
      if (skipReady){ 
        Intent intent=new Intent(this,WelcomeActivity.class);
        startActivity(intent);
        finish();
      }else{
       skipReady=true;
      }     
  }
  @Override
  public void onADClicked() {
    Log.i("AD_DEMO", "SplashADClicked");
  }

  @Override
  public void onADDismissed() {
    Log.i("AD_DEMO", "SplashADDismissed");
    jumpToWelcome();
  }

  @Override
  public void onADPresent() {
    Log.i("AD_DEMO", "SplashADPresent");
    // Hides the placeholder holder once the ad is on screen.
    splashHolder.setVisibility(View.INVISIBLE);
  }


  @Override
  public void onADTick(long millisUntilFinished) {
    Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
    // Rounds the remaining time to whole seconds: 4600 ms shows 5 and 4400 ms shows 4.
    skipView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
  }

  @Override
  public void onNoAD(AdError error) {
    Log.i(
        "AD_DEMO",
        String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(),
            error.getErrorMsg()));
    // A failed ad load navigates directly without consulting skipReady.
    startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
    finish();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Consuming these keys keeps the user from backing out of the splash before it navigates on
    // its own.
    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	// Any denied permission, or another request code, falls through to the settings page and
	// closes the splash. An empty grantResults leaves granted true, so the ad loads.
	if (requestCode==PERMISSION_REQUEST_CODE) {
      // Starts true and turns false on the first denied entry.
      boolean granted=true;
      for (int grantResult : grantResults) {
          if (grantResult == PackageManager.PERMISSION_DENIED) {
              granted=false;
              break;
          }
          }
      if (granted){
        loadSplashAd(this, splashContainer, skipView,"YOUR_AD_APP_ID", "YOUR_AD_POS_ID",this);
        return;
      }
    }
    Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
    Intent intent = new Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    intent.setData(Uri.parse("package:" + getPackageName()));
    startActivity(intent);
    finish();
}

@Override
protected void onPause() {
	super.onPause();
	// Cleared so that an ad dismissal that arrives while paused defers the jump.
	skipReady=false;
}

@Override
protected void onResume() {
	super.onResume();
	// A dismissal recorded while paused left the flag true, so returning here completes the jump.
	// Otherwise the flag is just set to true for foreground dismissals.
	if (skipReady)
      jumpToWelcome();
	skipReady=true;
}




}
