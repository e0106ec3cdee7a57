/*
 * Shows a grid of news-site logos and opens the tapped site in WebViewActivity. When a connection
 * is found, onCreate first shows a blocking wait dialog and polls once a second for a full-screen
 * interstitial ad, and the grid is built only after that ad closes or the wait gives up. Without a
 * connection, the grid is built at once. The Timer, Handler, tick counter and dialog are shared
 * between startTimer and onDestroy, and a null timer marks that no wait is running.
 */
package com.cytefen.cyprusnews;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class MainAcivity extends Activity {
	GridView androidGridView;
	private AdView mAdView1;
	private AdView mAdView2;
	
	/**
	 * Non-null only while the ad wait is running; each path that ends the wait sets it back to
	 * null.
	 */
	Timer timer ;
	Handler handler;
	/**
	 * Counts the ticks since the wait began; startTimer resets it to 0.
	 */
	int  tickCount=0;
    ProgressDialog dialog;
	 ConnectionDetector detect_connection;
	    InterstitialAd mInterstitialAd;

    /**
     * Index i is grid position i, and the click listener maps the same index to a site address.
     * Any entry added here needs a matching branch there, in the same order.
     */
    int[] imageIDs = {R.drawable.cyprus, R.drawable.incyp,
    		          R.drawable.financialmirror,R.drawable.famagusta,
    		          R.drawable.diagnos,R.drawable.kibris,
    		          R.drawable.philen,R.drawable.politis,R.drawable.kibrispostasi,
    		          R.drawable.yeniduzon,R.drawable.artsakank,R.drawable.offsite,
    		          R.drawable.halkinsesi,R.drawable.alithanews,R.drawable.hmpinch,
    		          R.drawable.tnews,R.drawable.tsports
                      };

   
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The connection result chooses the path: the ad wait with a delayed grid, or the grid
		// straight away.
		detect_connection=new ConnectionDetector(MainAcivity.this); // Creating an instance for ConnectionDetector 
		  //check connection and proceed
		if(detect_connection.isConnectingToInternet()){ 
			
			// Starting the timer before mInterstitialAd is assigned still works. Each tick is
			// posted to a Handler on the main looper, which cannot run it until onCreate returns.
			startTimer();
					   mInterstitialAd = new InterstitialAd(this);
			     	   mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			          // Request for Ads
			            AdRequest adRequest = new AdRequest.Builder().build();

			            // Load ads into Interstitial Ads
			               mInterstitialAd.loadAd(adRequest);

			             // Closing the ad builds the grid. A failed load does nothing here,
			             // because the timer's ten-tick limit then builds the grid instead.
			             mInterstitialAd.setAdListener(new AdListener() {
			                 public void onAdClosed() {
			                		 super.onAdClosed();
			 					        setContentView(R.layout.activity_main);  
			 					        IntializingWidgets();

			                 }

			             public void onAdFailedToLoad(int errorCode) {
			         		super.onAdFailedToLoad(errorCode);

			             }
			         });
						 
							}else
								{
							
							       // With no connection there is no dialog, timer or interstitial,
							       // so onDestroy sees a null timer and skips its cleanup.
							       setContentView(R.layout.activity_main);
			
							       IntializingWidgets();
							  }
				
	}
	
	 /**
	  * Must run after setContentView(R.layout.activity_main), since every findViewById here looks
	  * in that layout. The banner in R.id.adView2 is held in mAdView1 and gets its own fresh
	  * AdRequest.
	  */
	 public void IntializingWidgets(){
		// Ads Code
    		 mAdView1 = findViewById(R.id.adView2);
	         AdRequest adRequest = new AdRequest.Builder().build();
	         mAdView1.loadAd(adRequest);
	         // End Ads Code
	        androidGridView=findViewById(R.id.grid);
	        androidGridView.setAdapter(new ImageAdapterGridView(this));
	        
	        // Space between columns
	        androidGridView.setHorizontalSpacing(50);
	      
	        // Space between rows

	        androidGridView.setVerticalSpacing (80);
	        
	        // Only the position is used, so ids and getItem results do not matter. Positions 0 to
	        // 16 each open WebViewActivity with a "url" extra, which is the site address wrapped
	        // in the same lite_url prefix. Any other position does nothing.
	        androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	            @Override
	            public void onItemClick(AdapterView<?> parent, View v,
	                    int position, long id) {
	            	if(position==0){
	            	Intent intent=new Intent(MainAcivity.this,WebViewActivity.class);
	            	intent.putExtra("url", "http://googleweblight.com/?lite_url=http://cyprus-mail.com/");
	            	startActivity(intent);
	            	}
	            	else if(position==1){
		            	Intent intent=new Intent(MainAcivity.this,WebViewActivity.class);
		            	intent.putExtra("url", "http://googleweblight.com/?lite_url=http://in-cyprus.com/");
		            	startActivity(intent);
		            	}
	            	else if(position==2){
		            	Intent intent=new Intent(MainAcivity.this,WebViewActivity.class);
		            	intent.putExtra("url", "http://googleweblight.com/?lite_url=http://www.financialmirror.com/");
		            	startActivity(intent);
		            	}
	            	
	            	else if(position==3){
		            	Intent intent=new Intent(MainAcivity.this,WebViewActivity.class);
		            	intent.putExtra("url", "http://googleweblight.com/?lite_url=http://famagusta-gazette.com/");
		            	startActivity(intent);
		            	}
	            	
	            	else if(position==4){
		            	Intent intent=new Intent(MainAcivity.this,WebViewActivity.class);
		            	intent.putExtra("url", "http://googleweblight.com/?lite_url=http://www.haravgi.com.cy/");
		            	startActivity(intent);
		            	}
	            	else if(position==5){
		            	Intent intent=new Intent(MainAcivity.this,WebViewActivity.class);
		            	intent.putExtra("url", "http://googleweblight.com/?lite_url=http://www.kibrisgazetesi.com/");
		            	startActivity(intent);
		            	}
	            	else if(position==6){
		            	Intent intent=new Intent(MainAcivity.this,WebViewActivity.class);
		            	intent.putExtra("url", "http://googleweblight.com/?lite_url=http://www.philenews.com/");
		            	startActivity(intent);
		            	}
	            	else if(position==7){
		            	Intent intent=new Intent(MainAcivity.this,WebViewActivity.class);
		            	intent.putExtra("url", "http://googleweblight.com/?lite_url=http://politis.com.cy/");
		            	startActivity(intent);
		            	}
	            	else if(position==8){
		            	Intent intent=new Intent(MainAcivity.this,WebViewActivity.class);
		            	intent.putExtra("url", "http://googleweblight.com/?lite_url=http://www.kibrispostasi.com/");
		            	startActivity(intent);
		            	}
	            	else if(position==9){
		            	Intent intent=new Intent(MainAcivity.this,WebViewActivity.class);
		            	intent.putExtra("url", "http://googleweblight.com/?lite_url=http://www.yeniduzen.com/");
		            	startActivity(intent);
		            	}
	            	else if(position==10){
		            	Intent intent=new Intent(MainAcivity.this,WebViewActivity.class);
		            	intent.putExtra("url", "http://googleweblight.com/?lite_url=http://www.artsakank.com.cy/");
		            	startActivity(intent);
		            	}
	            	else if(position==11){
		            	Intent intent=new Intent(MainAcivity.this,WebViewActivity.class);
		            	intent.putExtra("url", "http://googleweblight.com/?lite_url=http://www.offsite.com.cy/");
		            	startActivity(intent);
		            	}
	            	else if(position==12){
		            	Intent intent=new Intent(MainAcivity.this,WebViewActivity.class);
		            	intent.putExtra("url", "http://googleweblight.com/?lite_url=http://www.halkinsesikibris.com/");
		            	startActivity(intent);
		            	}
	            	else if(position==13){
		            	Intent intent=new Intent(MainAcivity.this,WebViewActivity.class);
		            	intent.putExtra("url", "http://googleweblight.com/?lite_url=http://www.alithia.com.cy/");
		            	startActivity(intent);
		            	}
	            	else if(position==14){
		            	Intent intent=new Intent(MainAcivity.this,WebViewActivity.class);
		            	intent.putExtra("url", "http://googleweblight.com/?lite_url=http://www.kathimerini.com.cy/gr/");
		            	startActivity(intent);
		            	}
	            	else if(position==15){
		            	Intent intent=new Intent(MainAcivity.this,WebViewActivity.class);
		            	intent.putExtra("url", "http://googleweblight.com/?lite_url=http://www.24news.com.cy/");
		            	startActivity(intent);
		            	}
	            	else if(position==16){
		            	Intent intent=new Intent(MainAcivity.this,WebViewActivity.class);
		            	intent.putExtra("url", "http://googleweblight.com/?lite_url=http://www.24sports.com.cy/");
		            	startActivity(intent);
		            	}
	            	

	            }
	        });
}
	/**
	 * The dialog is modal and cannot be cancelled, so the user waits until the timer ends it. The
	 * Handler is created here, on the main thread, so the posted ticks run on the UI thread where
	 * the ad and views may be touched. The TimerTask runs on the Timer's own thread.
	 */
	private void startTimer() {
		  dialog = ProgressDialog.show(this, null, "please wait...", false, false);
		   timer = new Timer();
		   tickCount=0;
		 handler = new Handler();


		 // Polls once a second on the UI thread until the interstitial is ready
		 timer.schedule(new TimerTask() {

		  @Override
		  public void run() {

		 handler.post(new Runnable() {
		       public void run() {
		        // Trace: the first tick is posted at about 0 s and counts 1. The eleventh, at
		        // about 10 s, counts 11 and is the first to pass tickCount>10.
		        tickCount++;


					// Polled on each tick until the ad reports loaded. Showing it cancels the
					// timer, and onAdClosed later builds the grid.
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
						// Stop polling once the ad is shown
						if (timer != null) {
							timer.cancel();
							timer = null;
							dialog.dismiss();
						}

					}


		       // Give up waiting for the ad after about 10 seconds
		       if(tickCount>10){
		        // Guarded because the ad branch above may already have cancelled and cleared the
		        // timer on this tick. Ticks already queued on the handler can still run after a
		        // cancel.
		        if (timer != null) {
		            timer.cancel();
		         }
		        timer = null;
		        dialog.dismiss();
		        // This fallback replaces the wait with the grid, whether the ad failed or is still
		        // loading.
		        setContentView(R.layout.activity_main);  
		        IntializingWidgets();
		       }


		       }
		 });

		  }

		 }, 0, 1000);

		}

	// Leaving or rotating the screen while waiting stops the ticks and closes the wait dialog, so
	// that nothing later touches this destroyed activity.
	@Override
	protected void onDestroy() {
		// timer is set only while waiting; both ends of the wait null it and dismiss the dialog.
		if (timer != null) {
			timer.cancel();
			handler.removeCallbacksAndMessages(null);
			dialog.dismiss();
		}
		super.onDestroy();
	}
	
	
	/**
	 * Inner class, so it reads the activity's imageIDs directly. The grid's item count is that
	 * array's length.
	 */
	public class ImageAdapterGridView extends BaseAdapter{
    	
    	private Context mContext;
    	
     	public ImageAdapterGridView(Context c) {
    		mContext = c;
    		}
 
    	public int getCount() {
    		return imageIDs.length;
    		}
 
    	/**
    	 * Returns null, and getItemId always returns 0, because the click listener only reads the
    	 * position.
    	 */
    	public Object getItem(int position) {
    		return null;
    		}
 
    	public long getItemId(int position) {
    		return 0;
    		}
 
    	public View getView(int position, View convertView, ViewGroup parent) {
    		ImageView mImageView;
    		 
    		// A new ImageView is built only when the grid has no view to recycle. It fills the
    		// column width, is 100 pixels high, and has 16 pixels of padding on every side.
    		if (convertView == null) {
    			mImageView = new ImageView(mContext);
    			mImageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.FILL_PARENT, 100));
    			mImageView.setPadding(16, 16, 16, 16);
    			}
    		else {
    			mImageView = (ImageView) convertView;
    			}
    		 
    		
    		// Set on every call, because a recycled view may still show the logo from its earlier
    		// position.
    		mImageView.setBackgroundResource(imageIDs[position]);
    		 
    		return mImageView;
    		}
	 
    	
    	}

}
