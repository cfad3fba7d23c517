/*
 * Runs the lobby screen of a coin slot game. It shows the coin balance kept in a
 * `GameDataManager`, opens the help, settings and message dialogs, and starts `GameActivity`. It
 * can also hand coins to one of four companion apps. `fetchGameList` and `fetchDescription` do
 * HTTP on worker threads and report back through `sendMessage`, whose `messageHandler` runs on the
 * main thread and dismisses the spinner. The coin path has three steps: picking a list row sets
 * `selectedPackage` and `fallbackUrl`, `showCoinOutDialog` builds `pendingBonus` from keypad
 * digits, and `launchGame` sends that amount as an intent extra and subtracts it from the store.
 * Intents that arrive with a `package` extra add their `bonus` back in `onCreate` or
 * `onNewIntent`.
 */
package com.ev.fruitslot;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.core.Logger;
import app.config.AppInfo;
import app.config.AppSettings;
import app.config.UpdateConfigParser;
import app.resources.SoundManager;
import app.slot.items.ItemAdapter;
import app.slot.items.SlotItem;
import app.storage.GameDataManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Welcome extends Activity {
	
	/**
	 * One listener is shared by the main screen buttons and dispatches on the view id. It is built
	 * in the constructor, but it only looks up views when clicked, which is after `onCreate` has
	 * set the content.
	 */
	private View.OnClickListener clickListener;

    /**
     * Persistent store for coins, settings and the web version. It is static so the static helpers
     * `refreshCoinLabel` and `showSettings` can reach it. It is assigned in `onCreate`, so those
     * helpers need `onCreate` to have run first.
     */
    public static GameDataManager coinStore;
    
	/**
	 * Static for the same reason as `coinStore`. It is assigned in `onCreate` and written by
	 * `refreshCoinLabel`, `launchGame` and `onNewIntent`.
	 */
	private static TextView coinsLabel;	
    
	private InterstitialAd interstitial;
	/**
	 * Package of the last list row tapped. It is set in `showGameList`'s item click and read by
	 * `confirmInstall` and `launchPackage`.
	 */
	public static String selectedPackage = "";
	/**
	 * Store page of the last row tapped. `openUrl` opens it whenever the selected package has no
	 * launcher activity or launching throws.
	 */
	public static String fallbackUrl = "";
	
	/**
	 * Rebuilt on the `fetchGameList` worker thread, then read on the main thread by `showGameList`
	 * after message 4.
	 */
	ArrayList<AppInfo> items; 
	
	/**
	 * The current wait spinner. It is shown by the start button and both fetch methods, and
	 * dismissed by every handled message and by `onResume`.
	 */
	Dialog progressDialog;
	
	/**
	 * The game list dialog. `confirmInstall` dismisses it after a refusal or an accepted install
	 * prompt.
	 */
	Dialog sheetDialog;
	
	/**
	 * Keypad button ids, where each array index equals the digit that button enters. The keypad
	 * listeners pass the matched index straight to `computeCoins` as the digit.
	 */
	public int[] digitButtonIds;
	/**
	 * Digits typed so far, most significant first. `computeCoins` rebuilds `pendingBonus` from
	 * this list.
	 */
	List<Integer> coinDigits;
	
	/**
	 * Gate for the notice button. It is cleared when a notice fetch starts and in `onResume`, and
	 * set back to true when either worker thread finishes.
	 */
	public static boolean ready = true;

	/**
	 * Coin amount typed on the keypad. `launchGame` sends it as the `bonus` extra, subtracts it
	 * from the store and then resets it to 0.
	 */
	int pendingBonus;
	
	/**
	 * Number of `showInterstitial` calls so far. It is used against `showGap` to decide which
	 * calls load an ad.
	 */
	private int adCounter;
	
	/**
	 * When false, `showGameList` still opens the sheet but follows it with a parsing failure
	 * alert.
	 */
	public static boolean loadOk = true;

	/**
	 * Polled once per second by `refreshTask`. When true, the game list sheet is shown and the
	 * flag is cleared, so each raise opens the sheet once.
	 */
	public static boolean pendingSheet = false;
	
	Runnable refreshTask;
	
	public Welcome(){
		clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				SoundManager.playChoose();
			
				switch (v.getId()) {
					case R.id.iBtn_coinget:
						fetchGameList();
						break;
					case R.id.iBtn_start:
						progressDialog = ProgressDialog.show(Welcome.this, "", getResources().getString(R.string.wait), true);
						Intent intent = new Intent(Welcome.this, GameActivity.class);
						startActivity(intent);
						break;
					case R.id.btn_q_welcome:
						showHelpDialog(Welcome.this);
						break;
					case R.id.btn_speaker1:
						showSettings(Welcome.this);
						break;
					case R.id.iv_notice:
						// Clearing `ready` ignores further taps until the `fetchDescription`
						// thread sets it back.
						if (ready) {
							ready = false;
							// Clears the badge now, because it marks a notice as unseen.
							UpdateConfigParser.setBadgeCount(findTextView(R.id.tv_badge), 0);
							
							fetchDescription(false);
							// Storing the fetched version means message 6 compares equal
							// afterwards and does not relight the badge for this notice.
							if (UpdateConfigParser.versionCode != coinStore.getWebVersion()) {
								coinStore.setWebVersion(UpdateConfigParser.versionCode);
		                	}
						}
						break;
					default:
						break;
				}
			}
		};
	}
		
	private Handler mainHandler = new Handler();
	
	/**
	 * Static so any activity can show the help layout; the close button only dismisses it.
	 */
	public static void showHelpDialog(final Activity activity) {
		final Dialog dialog = new Dialog(activity);
		// Android requires `requestFeature` before content is added, so this precedes
		// `setContentView`.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(activity.getLayoutInflater().inflate(R.layout.help_layout, null));
		dialog.show();
		dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playChoose();
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Wires four main buttons to `clickListener`. The notice icon starts hidden and gets no
	 * listener here.
	 */
	private void bindButtons(){
		findImageView(R.id.iBtn_start).setOnClickListener(clickListener);
		findImageView(R.id.iBtn_coinget).setOnClickListener(clickListener);
		findImageView(R.id.btn_q_welcome).setOnClickListener(clickListener);
		findImageView(R.id.btn_speaker1).setOnClickListener(clickListener);
		findImageView(R.id.iv_notice).setVisibility(View.INVISIBLE);
	}
	
	private void showCoinOutDialog() {
		// Each keypad dialog starts from an empty amount, so a value left from an earlier dialog
		// is not sent.
		pendingBonus = 0;
		coinDigits.clear();
		
		final Dialog dialog = new Dialog(Welcome.this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(getLayoutInflater().inflate(R.layout.w_out_coin_layout, null));
		dialog.show();
		for (int i=0;i<digitButtonIds.length;i++) {
			ImageButton ib = (ImageButton) dialog.findViewById(digitButtonIds[i]);
			ib.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SoundManager.playChoose();
					// Finds which keypad button was hit; its index is the digit passed to
					// `computeCoins`.
					for (int i=0;i<digitButtonIds.length;i++){					
						if(v.getId() == digitButtonIds[i]){
							TextView score = (TextView) dialog.findViewById(R.id.tv_out_coin);
							// The display shows the negated amount. For example, digits 2 then 5
							// give `pendingBonus` 25 and the label shows -25.
							score.setText(computeCoins(i)+"");
						}
					}
				}
			});
		}		
		ImageButton ib = (ImageButton) dialog.findViewById(R.id.ib_delete);
		ib.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundManager.playChoose();
				TextView score = (TextView) dialog.findViewById(R.id.tv_out_coin);
				// -1 tells `computeCoins` to drop the last digit.
				score.setText(computeCoins(-1)+"");
			}
		});
	
		Typeface tf = Typeface.createFromAsset(getAssets(), "clock");
		((TextView) dialog.findViewById(R.id.tv_out_coin)).setTypeface(tf);		
		((TextView) dialog.findViewById(R.id.tv_title)).setText(getResources().getString(R.string.games_outCoin));
		((TextView) dialog.findViewById(R.id.tv_ok)).setText(getResources().getString(R.string.games_go));
		dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundManager.playChoose();
				try{
					// A zero amount always launches. A positive amount launches only if the
					// balance covers it plus 1000. For example, with 5000 coins, 4000 passes (5000
					// ≤ 5000) and 4001 is refused, with the amount reset to 0.
					if(pendingBonus>=0) {
						// A transfer must leave at least 1000 coins behind
						if (pendingBonus==0 || (pendingBonus+1000)<=coinStore.getCoins()) {
							// `launchPackage` either starts the game, which subtracts the amount,
							// or opens the store page and closes this screen.
							launchPackage(selectedPackage);
					
						} else {
							pendingBonus = 0;
							showMessage(Welcome.this, "", getResources().getString(R.string.add_fail1) +" 1000\n" + getResources().getString(R.string.add_fail2));
						}	
					} 
					else
					{
						new AlertDialog.Builder(Welcome.this).
						setMessage(getResources().getString(R.string.games_outCoinFail)).show();
					}
					
				} catch (Exception e) {
					// Any failure while checking or launching resets the amount, so nothing is
					// subtracted later.
					Logger.log(e.toString());
					pendingBonus = 0;
					new AlertDialog.Builder(Welcome.this).
					setMessage(getResources().getString(R.string.games_outCoinFail)).show();
				}
				// Runs after every branch, so the keypad closes whatever the outcome.
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundManager.playChoose();
				dialog.dismiss();
			}
		});
	}

	/**
	 * Chooses among three outcomes for the tapped row: this same app is refused, an installed app
	 * opens the keypad, and a missing app gets an install prompt. Installation is detected by a
	 * case-insensitive package match against every `ACTION_MAIN` activity, recorded in the static
	 * `AppSettings.gameInstalled`.
	 */
	private void confirmInstall(final int imageRes, final String title) {
		Intent showIntent = new Intent(Intent.ACTION_MAIN);
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(showIntent, 0);
		for (ResolveInfo temp : list){
			if(temp.activityInfo.packageName.equalsIgnoreCase(selectedPackage)){
				AppSettings.gameInstalled = true;
			}
		}
		// Checked before the installed flag, so picking this app's own package never opens the
		// keypad even though it is installed. The flag is reset so it does not carry over to the
		// next tap.
		if (AppSettings.packageName.equalsIgnoreCase(selectedPackage)) {
			AppSettings.gameInstalled = false;
			new AlertDialog.Builder(Welcome.this).setMessage(getResources().getString(R.string.games_same)+"\n["+getResources().getString(R.string.app_name)+"]").show();
			sheetDialog.dismiss();
		} 
		else if(AppSettings.gameInstalled) {
			AppSettings.gameInstalled = false;
			showCoinOutDialog();
		} else {
			// The install button goes through `launchPackage`. With no launcher activity found,
			// that opens `fallbackUrl` and finishes this activity.
			new AlertDialog.Builder(Welcome.this).setIcon(getResources().getDrawable(imageRes)).setTitle(title).setMessage(getResources().getString(R.string.message_install_app_alert)).setPositiveButton(getResources().getString(R.string.btn_install_now), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					launchPackage(selectedPackage);
					sheetDialog.dismiss();
				}
			}).setNegativeButton(getResources().getString(R.string.btn_cancel), null).create().show();
		}	
	}
	
	/**
	 * Only launcher activities count here. The first one whose package matches, ignoring case, is
	 * started through `launchGame`. When no activity matches, or anything throws, the store page
	 * opens instead.
	 */
	private void launchPackage(String selectedPackage) {
		try {    
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			final PackageManager pm = getPackageManager();      
	    
			List<ResolveInfo> resolvedInfos = pm.queryIntentActivities(mainIntent, 0);      
	     	boolean result = false;
			for (ResolveInfo info : resolvedInfos) {        	
				if (info.activityInfo.packageName.equalsIgnoreCase(selectedPackage)) {
					result = true;
					launchGame(info.activityInfo.packageName, info.activityInfo.name);            	
					break;        	
				}      
			} 
			// Not installed: open the store page instead
			if (!result) {
				openUrl(fallbackUrl);
			}			
		} catch (Exception e) {
			openUrl(fallbackUrl);
		}     
	}
	
	@SuppressLint("NewApi")
	private void launchGame(String packageName, String className) {		
		// Explicit component intent carrying three extras: `request` (the pin code), `package`
		// (this app's package) and `bonus` (the typed amount). `addBonus` reads the same extra
		// names on the way back.
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			
		ComponentName cn = new  ComponentName(packageName, className);
		mainIntent.setComponent(cn);
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mainIntent.putExtra("request", AppSettings.pinCode);
		mainIntent.putExtra("package", AppSettings.packageName);
		mainIntent.putExtra("bonus", pendingBonus);
		startActivity(mainIntent);
		
		// The amount is deducted right after the launch request. For example, 3000 coins with a
		// bonus of 500 leaves 2500, and `pendingBonus` returns to 0.
		coinStore.setCoins(coinStore.getCoins() - pendingBonus);	
        coinsLabel.setText(Integer.toString(coinStore.getCoins())); 
        pendingBonus = 0;
	}
	
	/**
	 * Generic titled message dialog, usable from any activity; the close button only dismisses it.
	 */
	public static void showMessage(Activity activity, String title, String message) {
		final Dialog dialog = new Dialog(activity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(activity.getLayoutInflater().inflate(R.layout.w_message_layout, null));
		dialog.show();
		((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
		((TextView) dialog.findViewById(R.id.tv_message)).setText(message);
		dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundManager.playChoose();
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Needs `coinsLabel` and `coinStore`, which are set in `onCreate`.
	 */
	public static void refreshCoinLabel(){
		coinsLabel.setText(Integer.toString(coinStore.getCoins())); 
	}
	
	public static void showSettings(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(activity.getLayoutInflater().inflate(R.layout.w_settings_layout, null));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The switches are set before their listeners are attached, so showing the current values
		// does not write them back or play sounds.
		dialog.show();
        
        ((Switch) dialog.findViewById(R.id.sw_effect)).setChecked(AppSettings.effectEnabled);
        ((Switch) dialog.findViewById(R.id.sw_vibrator)).setChecked(AppSettings.vibratorEnabled);
        
        ((Switch) dialog.findViewById(R.id.sw_effect)).setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {				
				// Each toggle updates both the in-memory `AppSettings` flag and the store, since
				// `onResume` reloads the flags from the store.
				AppSettings.effectEnabled = isChecked;
				coinStore.setEffectOn(isChecked);
				SoundManager.playChoose();
			}
		});
        ((Switch) dialog.findViewById(R.id.sw_vibrator)).setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AppSettings.vibratorEnabled = isChecked;
				coinStore.setVibratorOn(AppSettings.vibratorEnabled);
				if (AppSettings.vibratorEnabled) {
					// Gives a sample vibration when the vibrator is switched on.
					SoundManager.vibrateFor(1000);
				}
				((ImageView) dialog.findViewById(R.id.iv_vibrator)).setImageResource(AppSettings.vibratorEnabled ? R.drawable.w_settings_vibrator : R.drawable.w_settings_vibrator);
			}
		});
        
        dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundManager.playChoose();
				dialog.dismiss();
			}
		});
        
    }
	
	/**
	 * `NEW_TASK` lets the viewer start outside this task. This screen then finishes, so the user
	 * leaves the lobby.
	 */
	private void openUrl(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(i);
	    finish();
	}
		
	/**
	 * Shows a spinner and runs on a worker thread. Only the response status is used; the body is
	 * never read. On status 200 the list of four companion apps is rebuilt with installed flags
	 * and message 4 is posted; any other status or an `IOException` posts message 2.
	 */
	public void fetchGameList() {
		progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.wait), true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A system property can replace the catalog address; otherwise the built-in
				// default is used.
				HttpGet httpget = new HttpGet(System.getProperty("fruitslot.catalog.url", "https://catalog.example/page"));
				HttpClient httpclient = new DefaultHttpClient();
				try {
					HttpResponse resp = httpclient.execute(httpget);
					if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						// These three arrays are parallel: index `id` selects the icon, name and
						// package of the same app, and the loop below relies on all three having
						// four entries.
						int[] icons = {
							R.drawable.icon_scratcher,
							R.drawable.icon_mora,
							R.drawable.icon_puzzle,
							R.drawable.icon_guess
						};
						String[] names = {
							getResources().getString(R.string.app_scratcher_name),
							getResources().getString(R.string.app_mora_name),
							getResources().getString(R.string.app_puzzle_name),
							getResources().getString(R.string.app_guess_name)
						};
						String[] packages = {
							getResources().getString(R.string.app_scratcher_package),
							getResources().getString(R.string.app_mora_package),
							getResources().getString(R.string.app_puzzle_package),
							getResources().getString(R.string.app_guess_package)
						};
													
						Intent showIntent = new Intent(Intent.ACTION_MAIN);
						List<ResolveInfo> list = getPackageManager().queryIntentActivities(showIntent, 0);
						boolean result;
					
						// The list object is reused after the first fetch, so `items` keeps its
						// identity across fetches.
						if (items == null) {
							items = new ArrayList<AppInfo>();
						} else {
							items.clear();
						}

						for (int id=0;id<4;id++) {
							result = false;
							for (ResolveInfo temp : list){
								// An app counts as installed if any `ACTION_MAIN` activity belongs
								// to its package, ignoring case.
								if(temp.activityInfo.packageName.equalsIgnoreCase(packages[id])){
									result = true;
								}
							}
							items.add(new AppInfo(icons[id], names[id], packages[id], result));
						}
						sendMessage(4, null);
					} else {
						sendMessage(2, null);
					}
				} catch (IOException e) {
					sendMessage(2, null);
				}
				// Reopens the notice gate once the fetch has finished.
				ready = true;
			}             
		}).start();   	
	}
		
	/**
	 * Created while the activity is built on the main thread, so its messages run there and may
	 * touch views. The codes are: 1 restores the coin button's opacity, 2 shows a network alert, 4
	 * shows an ad and the game list, 5 opens the notice page or a toast, and 6 lights the badge.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Each message first closes any spinner, so both success and failure end the wait.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			switch (msg.what) {
			case 1: 
				findImageView(R.id.iBtn_coinget).setAlpha(1f);
				break;
			case 2: 
				new AlertDialog.Builder(Welcome.this).setMessage(getResources().getString(R.string.has_network)).show();
				break;
			case 4:
				showInterstitial(2);				
				showGameList();
				break;
			case 5:
				// Code 5 expects `obj` to hold the string "true" or "false", as `fetchDescription`
				// sends it.
				if (((String) msg.obj).equals("true")) {
					showWebPage(Welcome.this);					
				} else {
					Toast.makeText(Welcome.this, getResources().getString(R.string.message_none), Toast.LENGTH_LONG).show();
				}
				break;
			case 6:
				// Code 6 ignores `obj` and decides from the version alone: a version differing
				// from the stored one shows badge count 1.
				if (UpdateConfigParser.versionCode != coinStore.getWebVersion()) {
					UpdateConfigParser.setBadgeCount(findTextView(R.id.tv_badge), 1);
				}
				break;
			default:
				break;
			}
		}
	};
	
	private ImageView findImageView(int id) {
		return (ImageView) findViewById(id);
	}
	
	private TextView findTextView(int id) {
		return (TextView) findViewById(id);
	}
	
	private void showGameList() {
		// Each `SlotItem` gets its list position as id, so a row position indexes both this array
		// and `items`.
		SlotItem[] sis = new SlotItem[items.size()];
		for (int i=0;i<items.size();i++) {
			sis[i] = new SlotItem(i, items.get(i).getTitle(), items.get(i).getMarketUrl(), items.get(i).getImageRes(), items.get(i).isEnabled());
		}
		final ItemAdapter adapter = new ItemAdapter(this, R.layout.w_list_sheet_item, sis);        
		
		sheetDialog = new Dialog(this);
		sheetDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		sheetDialog.setContentView(getLayoutInflater().inflate(R.layout.w_list_sheet, null));
		sheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		sheetDialog.show();
	
		((TextView) sheetDialog.findViewById(R.id.tv_title)).setText(getResources().getString(R.string.games_palyGames));
		
		final ListView listView = (ListView) sheetDialog.findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View arg1, int pos, long arg3) {
				SoundManager.playChoose();
				// `pos` maps straight into `items`, which must still match the adapter; a refetch
				// clears and refills it.
				selectedPackage = items.get(pos).getPackageName();
				fallbackUrl = items.get(pos).getMarketUrl();
				confirmInstall(items.get(pos).getImageRes(), items.get(pos).getTitle());
			}
		});
		
		sheetDialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundManager.playChoose();
				sheetDialog.dismiss();
			}
		});
		
		if (!loadOk) {
			new AlertDialog.Builder(Welcome.this).setMessage(getResources().getString(R.string.games_pasingFail)).show();
		}
		
	}
	
	@SuppressLint("MissingPermission")
	public void showInterstitial(int showGap) {
		adCounter++;
		if (showGap == 0 || adCounter % showGap == 0) {
			interstitial = new InterstitialAd(Welcome.this);
			interstitial.setAdUnitId(getResources().getString(R.string.adUnitId_interstitial));
			
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int error) {						
				}
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}
			});
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
		} 	
	}
	
	/**
	 * Callable from any thread. A null `desc` leaves `obj` null, which codes 2, 4 and 6 accept.
	 */
	public void sendMessage(int type, String desc){		
		Message msg = Message.obtain();
		if(desc != null)
			msg.obj = desc;
		msg.what = type;
		msg.setTarget(messageHandler);			
		msg.sendToTarget();
	}
	
	@SuppressLint({ "UseValueOf", "WrongConstant" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.welcome);         
        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
        
        getWindow().setFlags(
    	    WindowManager.LayoutParams.FLAG_FULLSCREEN,
    	    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        AppSettings.packageName = getApplicationContext().getPackageName();
        
        // Reposts itself before checking the flag, so it keeps polling every second until
        // `onDestroy` removes it.
        refreshTask = new Runnable() {
			
			@Override
			public void run() {
				mainHandler.postDelayed(this, 1000);
				if (pendingSheet) {
					showGameList();
					pendingSheet = false;
				}				
			}
		};
        mainHandler.postDelayed(refreshTask, 1);
        
        AppSettings.locale = getResources().getConfiguration().locale.toString();        
	        
        coinDigits = new ArrayList<Integer>();
        // Order matters: position n must be the button for digit n.
        digitButtonIds = new int[]{
          	R.id.ib_num0, R.id.ib_num1, R.id.ib_num2, R.id.ib_num3, R.id.ib_num4, R.id.ib_num5, R.id.ib_num6, R.id.ib_num7, R.id.ib_num8, R.id.ib_num9
        };
        
		SoundManager.init(this);		
		// The store must exist before the bonus below is added and before any handler or dialog
		// reads it.
		coinStore = new GameDataManager(this);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
	            .build();
	        mAdView.loadAd(adRequest);
	         	
		bindButtons();
		
		// A recreated screen gets its first intent again, and its bonus is already in the store.
		if (savedInstanceState == null)
			coinStore.setCoins(addBonus(getIntent(), coinStore.getCoins()));
		
		try {
		 	// If package info cannot be read, the version label keeps its layout text.
		 	findTextView(R.id.tv_version).setText("Ver." + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {	
		}				
		// Assigned last, so `refreshCoinLabel` works only after `onCreate` has completed.
		coinsLabel = (TextView)findViewById(R.id.tv_gamesCoin);
		coinsLabel.setText(coinStore.getCoins()+"");	        
	}
	
	/**
	 * The `bonus` extra is added only when a `package` extra is present; a missing bonus counts as
	 * 0. For example, 1200 coins with an intent carrying a package and bonus 300 returns 1500.
	 * Without a package extra, `coins` is returned unchanged.
	 */
	private int addBonus(Intent data, int coins) {
		String pn = data.getStringExtra("package");
		if (pn != null) {
			coins += data.getIntExtra("bonus", 0);
		}
		
		return coins;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops `refreshTask` from reposting, since it would otherwise keep running through
		// `mainHandler` after the screen is gone.
		mainHandler.removeCallbacks(refreshTask);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// `super` is not called for back, so the screen closes only through the dialog's close
		// button; the cancel button does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setIcon(R.drawable.icon);
			ab.setTitle("");
			ab.setMessage(getResources().getString(R.string.games_close));
			ab.setPositiveButton(R.string.btn_cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							
						}
					});
			ab.setNegativeButton(R.string.close,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) { 
							finish();
						}
					})
			.setCancelable(false).show();
			return false;
		}
		return super.onKeyDown(keyCode, event);

	}
	
	@Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);   
		
        // When an existing instance receives an intent, such as a game returning coins, the bonus
        // is added here instead of in `onCreate`.
        coinStore.setCoins(addBonus(intent, coinStore.getCoins()));

	    coinsLabel.setText(Integer.toString(coinStore.getCoins()));  
	    	
    }
	    
	@Override
	protected void onPause() {
		super.onPause();				
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the setting flags from the store, since the settings dialog or another screen
		// may have changed them.
		AppSettings.musicEnabled = coinStore.isMusicOn();
		AppSettings.effectEnabled = coinStore.isEffectOn();
		AppSettings.vibratorEnabled = coinStore.isVibratorOn();			
		refreshCoinLabel();
		
		if (ready) {
			// Leaves `ready` false, so the notice button stays inert until a fetch thread sets it
			// back.
			ready = false;
		}
		
		// Closes the spinner left by the start button once this screen is visible again.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	@Override
	protected void onStop(){
		super.onStop();
	}
	
	// Appends a digit (or removes the last one for a negative index) and returns the negated amount
	public int computeCoins(int index){
		// A leading zero is refused because the first digit must be above 0. A delete on an empty
		// list does nothing. Digits are accepted while at most six are present, so the amount tops
		// out at seven digits (9999999), and at that length only deletes work.
		if(coinDigits.size()<=6){
			if(coinDigits.size() == 0){
				if(index>0){
					coinDigits.add(index);
				}
			}
			else{
				if(index<0){
					coinDigits.remove(coinDigits.size()-1);
				}
				else{
					coinDigits.add(index);
				}
			}
		}
		else{
			if(index<0)
				coinDigits.remove(coinDigits.size()-1);
		}
		
		pendingBonus = 0;
		// Recomputes from scratch using place values. For example, digits [1, 0, 5] give 1·100 +
		// 0·10 + 5·1 = 105, and the method returns -105.
		for(int i=0;i<coinDigits.size();i++){
			pendingBonus += (int) Math.pow(10, coinDigits.size()-1-i)*coinDigits.get(i);
		}
		
		return 0 - pendingBonus;
	}

	/**
	 * Shows the notice page with JavaScript on. The title and description come from
	 * `UpdateConfigParser`, which `fetchDescription` filled before posting message 5.
	 */
	public void showWebPage(final Activity activity) {
		final Dialog dialog = new Dialog(activity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(activity.getLayoutInflater().inflate(R.layout.w_webview_layout, null));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		WebView webView =  (WebView) dialog.findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.requestFocus();		
		webView.setWebViewClient(new PageClient());
		webView.loadUrl("https://notice.example/page");     
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Swallow move events so the page cannot be scrolled
        webView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the move; taps and other events still reach the page.
				return (event.getAction() == MotionEvent.ACTION_MOVE);
			}
		});
        
        dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});	
        
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(UpdateConfigParser.title);
        ((TextView) dialog.findViewById(R.id.tv_description)).setText(UpdateConfigParser.description);
	}
	
	/**
	 * Passes every URL to the default handling. Installing any `WebViewClient` keeps link loads
	 * inside this `WebView` instead of handing them to a browser.
	 */
	private class PageClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	return super.shouldOverrideUrlLoading(view, url);
        }
	}
	
	/**
	 * With `isBadge` false, a spinner shows and every outcome posts message 5 or 2. With `isBadge`
	 * true, the call is silent: only success posts message 6, and failures are just logged.
	 */
	public void fetchDescription(final boolean isBadge) {
		if (!isBadge) {
			progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.wait), true);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpGet httpget = new HttpGet("https://notice.example/page");
				HttpClient httpclient = new DefaultHttpClient();
				try {
					HttpResponse resp = httpclient.execute(httpget);
					if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String htmlStr = EntityUtils.toString(resp.getEntity(), "utf-8");
						// The JSON sits in the page between the jsonStart and jsonEnd markers; without
						// them it is empty, which JSONObject refuses
						int start = htmlStr.indexOf("jsonStart");
						int end = htmlStr.indexOf("jsonEnd");
						// The substring skips the nine characters of "jsonStart" and converts
						// `&quot;` entities back to quote marks. Missing or misordered markers
						// yield "", which the parse then rejects as a `JSONException`.
						String jsonString = start < 0 || end < start ? "" : htmlStr.substring(start + 9, end).replaceAll("&quot;", "\"");
						try {
							UpdateConfigParser.parse(Welcome.this, new JSONObject(jsonString));
							
							// A notice that names this app's own package is never shown. Otherwise
							// its `showDialog` setting decides.
							boolean result = UpdateConfigParser.pack.equals(getPackageName()) ? false : UpdateConfigParser.showDialog;
							if (!isBadge) {
								sendMessage(5, result + "");
							} else {
								// The 1/0 string is sent, but code 6 decides from the version
								// alone.
								sendMessage(6, result ? 1 + "" : 0 + "");
							}
						} catch (JSONException e) {
							if (!isBadge) {
								sendMessage(2, null);
							}
							Logger.log(e.toString());
						}
					} else {
						if (!isBadge) {
							sendMessage(2, null);					
						}
					}
				} catch (UnknownHostException e) {
					if (!isBadge) {
						sendMessage(2, null);					
					}
					Logger.log(e.toString());
				} catch (IOException e) {
					if (!isBadge) {
						sendMessage(2, null);					
					}
					Logger.log(e.toString());
				}
				// Reopens the notice gate after each caught outcome, success or failure.
				ready = true;
			}             
		}).start(); 
	}
}
