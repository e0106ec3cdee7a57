/*
 * Runs the launcher intent against MainAcivity under Robolectric with native graphics, waits until
 * the logo grid exists, then draws the window into target/screen.png and prints how many logos the
 * grid holds. It reuses MainAcivityTest.runUntil to pump the main looper while the app's Timer
 * ticks, and presses Back on any showing dialog other than the progress dialog, so that a shown
 * interstitial is closed and the grid can be built.
 */
package com.cytefen.cyprusnews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as Android's launcher would: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MainAcivity activity = Robolectric.buildActivity(MainAcivity.class, launch).setup().get();
		MainAcivityTest.runUntil(() -> {
			Dialog shown = ShadowDialog.getLatestDialog();
			// The wait dialog is skipped because Back does not close it; any other dialog is the
			// stub's ad, and dismissing it lets the activity go on to the grid.
			if (!(shown instanceof ProgressDialog) && shown.isShowing()) {
				shown.onBackPressed();
			}
			return activity.findViewById(R.id.grid) != null;
		});
		// One more idle runs pending layout and posted work, so the decor view has its final size
		// before it is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View window = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// The path is relative, so the file lands under target in the directory Maven runs from.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(((GridView) activity.findViewById(R.id.grid)).getAdapter().getCount() + " logos");
	}
}
