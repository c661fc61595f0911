/*
 * Lists saved mock results from the shared database handler, with a banner ad. A tap opens
 * QuestionTimeActivity for that mock, a long press opens a delete dialog for its id, and the
 * delete-all layout opens a dialog only when the list is not empty. As a
 * DialogManager.RefreshListListener, onRefresh reloads all mocks into the same list and notifies
 * the adapter.
 */
package com.bravalor.acca.f2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravalor.acca.f2.adapters.MockAdapter;
import com.bravalor.acca.f2.databases.DatabaseHandler;
import com.bravalor.acca.f2.databases.DatabaseSingleton;
import com.bravalor.acca.f2.managers.DialogManager;
import com.bravalor.acca.f2.model.MockModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mobfox.adapter.MobFoxExtras;

import java.util.List;

public class HistoryActivity extends Activity implements android.view.View.OnClickListener,AdapterView.OnItemLongClickListener,AdapterView.OnItemClickListener,DialogManager.RefreshListListener{
    LinearLayout llDeleteAll;
    ListView lvHistory;
    private AdView mAdView;
    MockAdapter mockAdapter;
    List<MockModel> mockModels;
    DatabaseHandler databaseHandler;
    TextView tvNoHistory;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.layout_history);
	llDeleteAll=(LinearLayout) findViewById(R.id.llDeleteAll);
	lvHistory=(ListView) findViewById(R.id.lvHistory);
	tvNoHistory=(TextView) findViewById(R.id.tvNoHistory);
	databaseHandler=DatabaseSingleton.getInstance(this);
	mockModels=databaseHandler.getAllMocks();
	// The empty-history message is shown only when the first load returns no mocks.
	tvNoHistory.setVisibility((mockModels.size()>0)?View.GONE:View.VISIBLE);
	mockAdapter=new MockAdapter(this, R.layout.layout_mock_row, mockModels);
	lvHistory.setAdapter(mockAdapter);
	lvHistory.setOnItemLongClickListener(this);
	lvHistory.setOnItemClickListener(this);
	llDeleteAll.setOnClickListener(this);
	mAdView=(AdView) findViewById(R.id.adView);
	MobFoxExtras mobFox = new MobFoxExtras();	
	AdRequest adRequest = new AdRequest.Builder().addNetworkExtras(mobFox).addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(getString(R.string.testdevice)).build();
	mAdView.setAdListener(new ToastAdListener(this,mAdView));
	mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
	    int position, long id) {
	DialogManager.deleteSingleRowDialog(this, mockModels.get(position).getMockId());
	// Returning true consumes the long press, so onItemClick does not also open the mock.
	return true;
    }

    @Override
    public void onClick(View view) {
	switch (view.getId()) {
	case R.id.llDeleteAll:
	    // This checks the in-memory list, which onRefresh reloads from the database, so an empty
	    // history gives a toast instead of a dialog.
	    if(mockModels.size()>0)
		DialogManager.deleteAllHistoryDialog(this);
	    else
		Toast.makeText(this,getString(R.string.no_history_exists),Toast.LENGTH_LONG).show();
	    break;

	default:
	    break;
	}
	
    }

    @Override
    public void onRefresh() {
	// The list is refilled in place rather than replaced, so the same list object that the adapter
	// was built with, and that the click handlers index by position, holds the new rows.
	mockModels.clear();
	mockModels.addAll(databaseHandler.getAllMocks());
	mockAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	// The mock id, not the row position, is passed because positions change after
	// deletions.
	int mockId=mockModels.get(position).getMockId();
	Intent i=new Intent(HistoryActivity.this,QuestionTimeActivity.class);
	i.putExtra(QuestionTimeActivity.KEY_MOCK_ID, mockId);
	startActivity(i);
    }
}
