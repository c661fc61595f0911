/*
 * Shows the list of chapters, loaded once in onCreate from the shared database handler, with a
 * banner ad above it. A tap opens ChapterQuestionWraperActivity with the tapped ChapterModel as a
 * parcelable extra. A long press opens the single-chapter reset dialog for that chapter's id, and
 * the reset-all layout opens the reset dialog for all chapters. The static isExit flag is cleared
 * on create and checked on every resume, so the screen closes itself whenever it returns to the
 * front while the flag is true.
 */
package com.bravalor.acca.f2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bravalor.acca.f2.adapters.ChapterAdapter;
import com.bravalor.acca.f2.databases.DatabaseHandler;
import com.bravalor.acca.f2.databases.DatabaseSingleton;
import com.bravalor.acca.f2.managers.DialogManager;
import com.bravalor.acca.f2.model.ChapterModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mobfox.adapter.MobFoxExtras;

import java.util.List;

public class ChapterActivity extends Activity implements android.view.View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    ListView lvChapters;
    LinearLayout llResetAll;
    List<ChapterModel> chapters;
    DatabaseHandler databaseHandler;
    /**
     * Being static, the flag belongs to the class rather than to one instance; this class only
     * ever writes false to it.
     */
    public static boolean isExit;
    private AdView mAdView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.layout_chapter);
	isExit = false;
	mAdView=(AdView) findViewById(R.id.adView);
	MobFoxExtras mobFox = new MobFoxExtras();
	AdRequest adRequest = new AdRequest.Builder().addNetworkExtras(mobFox).addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(getString(R.string.testdevice)).build();
	mAdView.setAdListener(new ToastAdListener(this,mAdView));
	mAdView.loadAd(adRequest);
	llResetAll=(LinearLayout) findViewById(R.id.llResetAll);
	lvChapters=(ListView) findViewById(R.id.lvChapters);
	// Only llResetAll is registered with onClick, so onClick does not need to check which view was
	// clicked.
	llResetAll.setOnClickListener(this);
	lvChapters.setOnItemClickListener(this);
	lvChapters.setOnItemLongClickListener(this);
	databaseHandler=DatabaseSingleton.getInstance(this);
	chapters=databaseHandler.getAllChapters();
	ChapterAdapter adapter=new ChapterAdapter(this, R.layout.layout_chapter_row, chapters);
	lvChapters.setAdapter(adapter);
    }
    
    @Override
    protected void onResume() {
	super.onResume();
	if(isExit)
	    finish();
	
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	Intent i=new Intent(ChapterActivity.this,ChapterQuestionWraperActivity.class);
	// The position indexes the same list that was handed to the adapter.
	i.putExtra(ChapterQuestionWraperActivity.KEY_CHAPTER, chapters.get(position));
	startActivity(i);
    }

    @Override
    public void onClick(View v) {
	DialogManager.resetAllChapterDialog(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
	    long id) {
	DialogManager.resetSingleChapterDialog(this,chapters.get(position).getChapterId());
	// Returning true consumes the long press, so onItemClick does not also fire and open the
	// chapter.
	return true;
    }
}
