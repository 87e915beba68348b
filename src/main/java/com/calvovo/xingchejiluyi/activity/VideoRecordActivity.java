package com.calvovo.xingchejiluyi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovo.xingchejiluyi.R;
import com.calvovo.xingchejiluyi.utils.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;

/**
 * 视频录制页面
 */
public class VideoRecordActivity extends Activity implements SurfaceHolder.Callback,
		View.OnClickListener {
	/**
	 * Package-visible so AutoFocusTask can reach it. It is null before surfaceCreated, after a
	 * failed preview setup, and after stopRecording or surfaceDestroyed releases it.
	 */
	Camera camera;
	private SurfaceHolder surfaceHolder;
	private Button recordButton; // 录制按钮
	private Button switchButton;
	private TextView loopTimeView, qualityView;
	private SurfaceView surfaceView;
	private MediaRecorder recorder;
	private SharedPreferences prefs;
	private Timer recordTimer, focusTimer;
	/**
	 * Root folder for recordings. Each recording goes into a year-month subfolder below it.
	 */
	public static final String recordDir = Environment.getExternalStorageDirectory() + "/feifei_xcjly/";
	String outputPath = "";
	TextView sizeView, timeView;

	/**
	 * RecordTimerTask posts to this handler from its Timer thread: what 0 carries the formatted
	 * elapsed text, and what 1 is sent once the loop segment has reached its length.
	 */
	Handler handler = new VideoRecordHandler(this);

	/**
	 * RecordButtonTouchListener writes these: the touch-down time tells a press from a drag, and
	 * the last raw pointer position gives each move delta.
	 */
	long touchDownTime;
	int touchDownX, touchDownY;
	/**
	 * Drag bounds for the record button. The height excludes the status bar.
	 */
	int screenWidth, screenHeight;

	/**
	 * 视频拍摄摄像头方向（1：后置，0：前置）
	 */
	private int cameraFacing = 1;


	/**
	 * 格式化时间长度
	 */
	public static String formatElapsed(int elapsed) {
		// Formats a count of seconds as mm:ss. For example, 9 gives "00:09" and 75 gives "01:15".
		// Any value of 3600 or more gives an empty string.
		String time = "";

		if (elapsed < 10) {
			time = "00:0" + elapsed;
		} else if (elapsed >= 10 && elapsed < 60) {
			time = "00:" + elapsed;
		} else if (elapsed < 3600) {
			int second = elapsed % 60;
			int minute = elapsed / 60;

			System.out.println(second + "--" + minute);
			String minuteText = "";
			if (minute < 10) {
				minuteText = "0" + minute;
			} else if (minute >= 10 && minute < 60) {
				minuteText = "" + minute;
			}

			String secondText = "";
			if (second < 10) {
				secondText = "0" + second;
			} else {
				secondText = "" + second;
			}
			time = minuteText + ":" + secondText;
		} else {
			System.out.println("超长时间！！！");
		}
		System.out.println(time);
		return time;
	}

	/**
	 * 格式化日期
	 */
	private static String formatDateTime(String type){
		// With type "M", returns the folder name made of the year, 年, the unpadded month and 月.
		// Any other type returns day and time to the second, which is used as the file name.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH)+1;
		SimpleDateFormat sdf = new SimpleDateFormat("dd日HH时mm分ss秒");
		String time = sdf.format(calendar.getTime());
		if(type.equals("M")){
			return year + "年" + month+ "月";
		}
		return time;
	}

	/**
	 * 构建视频输出路径
	 */
	private static String buildOutputPath(){
		// Builds recordDir/<year-month>/<day-time>.mp4, so names are unique only to the second.
		// Returns null if the directory step throws IOException.
		String outputPath = "";
		String folder = recordDir + formatDateTime("M") + "/";

		outputPath = folder + formatDateTime("A") + ".mp4";
		File file = new File(folder);
		try {
			if (!file.exists()) {
				file.mkdirs();
				file.createNewFile();
			}
		} catch (IOException e) {
			outputPath = null;
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
		return outputPath;
	}

	/***
	 * 开始录制视频
	 */
	public final void startRecording() {
		// Tag "stop" means a recording is running. onPause and the touch listener read this tag.
		// A loop restart still pending (handler message 2) is dropped, so only one recorder runs.
		handler.removeMessages(2);
		recordButton.setTag("stop");
		recordButton.setText("停止");
		recordButton.setBackground(this.getResources().getDrawable(
				R.drawable.stop_btn));
		Toast.makeText(this, "开始录制", Toast.LENGTH_SHORT).show();

		// The camera must be unlocked before MediaRecorder can take it. The setters below keep
		// MediaRecorder's required order: sources, output format, encoders and size, output file,
		// then prepare.
		recorder = new MediaRecorder();
		if (camera != null) {
			camera.unlock();
			recorder.setCamera(camera);
		}

		recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

		// The audio source and the audio encoder below read the same preference, so they are
		// always set together or not at all.
		if (prefs.getBoolean("recordVoice", true)) {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		}

		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

		// 设置视频分辨率
		recorder.setVideoSize(1920, 1080);

		int record_quality = prefs.getInt("record_quality", 10);
		// Quality is scaled by 1024*1024. The default of 10 gives 10,485,760 bits per second.
		recorder.setVideoEncodingBitRate(1024 * 1024 * record_quality);
		
		if (prefs.getBoolean("recordVoice", true)) {
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		}

		recorder.setPreviewDisplay(surfaceHolder.getSurface());

		this.outputPath = buildOutputPath();

		recorder.setOutputFile(outputPath);

		// The recordloop_t preference is in minutes. The task ticks once a second after a 1 s
		// delay.
		try {
			// 准备、开始
			recorder.prepare();
			recorder.start();

			// 开始录制后启动定时器
			int loopMinutes = prefs.getInt("recordloop_t", 5);
			recordTimer = new Timer();
			recordTimer.schedule(new RecordTimerTask(this, "++", loopMinutes), 1000, 1000);

		} catch (Exception e) {
			e.printStackTrace();
			// The recorder is released and the camera taken back; with no recorder left, the
			// stopRecording that onPause runs after finish skips stop.
			recorder.release();
			recorder = null;
			if (camera != null) {
				camera.lock();
			}
			Toast.makeText(this, "请在权限管理赋予【声音录制权限】",
					Toast.LENGTH_SHORT).show();
			// outputPath is null when the folder could not be made.
			if (outputPath != null) {
				File tmpFile = new File(outputPath);
				if(tmpFile.exists()) {
					tmpFile.delete();
				}
			}

			finish();
		}
	}

	/**
	 * 停止录制视频
	 */
	public final void stopRecording(final String type) {
		// Type "loop" starts the next segment after a 3 s pause, through handler message 2 so
		// that the main thread is not held. Any other type also releases the camera.
		recordButton.setTag("start");
		recordButton.setText("开始");
		recordButton.setBackground(this.getResources().getDrawable(
				R.drawable.start_btn));

		Toast.makeText(this, "结束录制", Toast.LENGTH_SHORT).show();
		if (recordTimer != null) {
			recordTimer.cancel();
		}

		// The reference is nulled so that a second stop skips the recorder.
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// stop throws when no data was recorded yet, e.g. right after start; the file is
				// not valid then.
				e.printStackTrace();
				new File(outputPath).delete();
			}
			recorder.release();
			recorder = null;

			// Scanning adds the file to MediaStore, which VideoLoadRunnable queries for the video
			// list.
			CommonUtils.scanMedia(new File(outputPath), this);
		}

		if (type.equals("loop")) {
			handler.sendEmptyMessageDelayed(2, 3000);
		} else {
			if (camera != null) {
				camera.release();
				camera = null;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.start:
			try {
				startRecording();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		setContentView(R.layout.record_layout);

		Log.i(getClass().getSimpleName(), "onCreate----");

		// 屏幕恒亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 取得SharedPreferences句柄
		prefs = getSharedPreferences("mt_xcjly", Context.MODE_PRIVATE);

		// 实例化组件
		recordButton = (Button) this.findViewById(R.id.start);
		switchButton = (Button) this.findViewById(R.id.switchBtn);
        switchButton.setVisibility(View.GONE);
		switchButton.setOnClickListener(new SwitchCameraClickListener(this));

		// 循环录制时间间隔显示
		sizeView = (TextView) this.findViewById(R.id.videoSize);

		// The loop length is in minutes, default 5, and matches what RecordTimerTask receives.
		int loopMinutes = prefs.getInt("recordloop_t", 5);
		loopTimeView = (TextView) this.findViewById(R.id.videoOneTime);
		loopTimeView.setText("循环录制间隔：" + loopMinutes + " 分钟");

		qualityView = (TextView) this.findViewById(R.id.videoQuality);
		int quality = prefs.getInt("record_quality", 10);
		// Only 10 and 6 have their own labels. Any other value shows as normal quality.
		if(quality == 10) {
			qualityView.setText("画质：超清");
		}else if(quality == 6){
			qualityView.setText("画质：高清");
		}else{
			qualityView.setText("画质：普通");
		}


		// 显示时间快
		this.timeView = (TextView) this.findViewById(R.id.videoTime);

		// 初始化状态栏高度
		int statusHeight = -1;
		// If the status bar dimension is not found, statusHeight stays -1 and screenHeight ends up
		// one pixel larger than the display.
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			statusHeight = getResources().getDimensionPixelSize(resourceId);
		}
		DisplayMetrics display = this.getResources().getDisplayMetrics();
		this.screenWidth = display.widthPixels;
		this.screenHeight = display.heightPixels - statusHeight; // 状态栏高度
		Log.e("status bar", "状态栏高度:" + statusHeight);


		// A single touch listener handles both dragging and short-press start/stop.
		recordButton.setOnTouchListener(new RecordButtonTouchListener(this));

		// 指定SURFACE对象
		surfaceView = (SurfaceView) this.findViewById(R.id.recordSurfaceview);
		SurfaceHolder holder = surfaceView.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.setOnClickListener(new FocusClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timers stops them from posting or focusing after the page is gone.
		if (this.recordTimer != null) {
			this.recordTimer.cancel();
		}

		if (this.focusTimer != null) {
			this.focusTimer.cancel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops without a loop restart, which also releases the camera. A loop restart still
		// pending is dropped the same way.
		handler.removeMessages(2);
		if (recordButton.getTag().equals("stop")) {
			this.stopRecording("");
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		this.surfaceHolder = holder;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(getClass().getSimpleName(), "surfaceCreated----");

		this.surfaceHolder = holder;

		// Always opens camera id 0, whatever cameraFacing holds.
		this.camera = Camera.open(0); // 开启

		if (camera == null)
			return;

		try {
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			e.printStackTrace();
			camera.stopPreview();
			camera.release();
			camera = null;
			return;
		}

		// 设置自动聚焦定时器
		boolean isAutoFocus = prefs.getBoolean("autoFocus", true);
		// The timer exists in both cases but only gets a task when autoFocus is on and the interval
		// (seconds, default 5) is at least 1; "No" stores -1, which schedules nothing.
		focusTimer = new Timer();
		if (isAutoFocus) {
			int second = prefs.getInt("autoFocus_t", 5);
			if (second >= 1)
				focusTimer.schedule(new AutoFocusTask(this), 1000, second*1000);
		}

		// 开始浏览
		camera.startPreview();
	}

	/**
	 * 切换摄像头
	 */
	public final void switchCamera() {
		// Reopens the first camera facing the other way; cameraFacing 1 means back, 0 means front.
		// If no such camera exists, nothing changes.
		Camera.CameraInfo camInfo = new Camera.CameraInfo();
		int cameraCount = Camera.getNumberOfCameras();

		for (int i = 0; i < cameraCount; i++) {
			Camera.getCameraInfo(i, camInfo);

			if (cameraFacing == 1) {
				if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					// front camera
					camera.stopPreview();
					camera.release();
					camera = null;
					camera = Camera.open(i);
					try {
						camera.setPreviewDisplay(surfaceHolder);
					} catch (IOException e) {
						e.printStackTrace();
					}

					camera.startPreview();
					cameraFacing = 0;
					break;
				}
			} else {
				// back camera
				if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					camera.stopPreview();
					camera.release();
					camera = null;
					camera = Camera.open(i);
					try {
						camera.setPreviewDisplay(surfaceHolder);
					} catch (IOException e) {
						e.printStackTrace();
					}

					camera.startPreview();
					cameraFacing = 1;
					break;
				}
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i(getClass().getSimpleName(), "surfaceDestroyed----");
		this.recorder = null;
		// surfaceCreated opens the camera and a new focus timer again when the page comes back.
		if (focusTimer != null) {
			focusTimer.cancel();
		}
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
