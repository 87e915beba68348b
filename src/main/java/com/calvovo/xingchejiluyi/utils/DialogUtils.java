/*
 * Builds two AlertDialogs that end in an ActionCallback: a plain confirm, and a rename whose
 * callback runs only after the file has really been renamed. The rename dialog edits just the part
 * before the last dot. On confirm, the extension is split off the File again, not taken from the
 * text field, and added back to the new name.
 */
package com.calvovo.xingchejiluyi.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

/**
 * 确认对话框和重命名对话框。
 */
public final class DialogUtils {
	/** 确认对话框：确定执行回调，取消只关闭 */
	public static void showCommonDialog(Context context, String message, ActionCallback callback) {
		new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage(message)
				.setPositiveButton("确定", new ConfirmClickListener(callback))
				.setNegativeButton("取消", null)
				.show();
	}

	/** 重命名对话框：输入框为不带扩展名的文件名，改名后保留扩展名 */
	public static void showModifyNameDialog(Context context, ActionCallback callback, String path) {
		File file = new File(path);
		String name = file.getName();
		// lastIndexOf takes the final dot, so "a.b.mp4" is edited as "a.b"; a name without a dot
		// is edited whole.
		int dot = name.lastIndexOf('.');
		EditText nameEdit = new EditText(context);
		nameEdit.setSingleLine(true);
		// A leading dot, as in ".mp4", leaves the field empty.
		nameEdit.setText(dot < 0 ? name : name.substring(0, dot));
		new AlertDialog.Builder(context)
				.setTitle("修改文件名")
				.setView(nameEdit)
				.setPositiveButton("确定", new RenameClickListener(context, callback, file, nameEdit))
				.setNegativeButton("取消", null)
				.show();
	}

	private static final class ConfirmClickListener implements DialogInterface.OnClickListener {
		private final ActionCallback callback;

		ConfirmClickListener(ActionCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			callback.onAction();
		}
	}

	private static final class RenameClickListener implements DialogInterface.OnClickListener {
		private final Context context;
		private final ActionCallback callback;
		private final File file;
		private final EditText nameEdit;

		RenameClickListener(Context context, ActionCallback callback, File file, EditText nameEdit) {
			this.context = context;
			this.callback = callback;
			this.file = file;
			this.nameEdit = nameEdit;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			String newName = nameEdit.getText().toString().trim();
			// Input made only of spaces counts as empty; the dialog still closes, since a
			// positive-button click dismisses it.
			if (newName.length() == 0) {
				Toast.makeText(context, "文件名不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			String name = file.getName();
			int dot = name.lastIndexOf('.');
			// Stays in the same directory: "trip.mp4" renamed to "day1" becomes "day1.mp4".
			File target = new File(file.getParentFile(), newName + (dot < 0 ? "" : name.substring(dot)));
			// Failure comes back as false rather than an exception, and the callback is then
			// skipped.
			if (!file.renameTo(target)) {
				Toast.makeText(context, "修改失败！", Toast.LENGTH_SHORT).show();
				return;
			}
			// Scanned before the callback runs, so the media library knows the new path.
			CommonUtils.scanMedia(target, context);
			callback.onAction();
		}
	}
}
