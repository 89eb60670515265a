/*
 * Takes a search intent, copies only its query string and app-data bundle into a new intent for
 * PostSearchActivity, starts that activity and finishes itself at once.
 */
package com.zalvivo;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

import com.zalvivo.renewal.bbs.PostSearchActivity;

/**
 * 검색 인텐트를 받아 PostSearchActivity를 실행하기 위한 코드
 */
public class DummyPostSearchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 검색어와 검색 부가 데이터를 그대로 전달한다.
        Intent searchIntent = getIntent();
        Bundle appData = searchIntent.getBundleExtra(SearchManager.APP_DATA);
        String query = searchIntent.getStringExtra(SearchManager.QUERY);
        Intent postSearchIntent = new Intent(this, PostSearchActivity.class);
        postSearchIntent.putExtra(SearchManager.APP_DATA, appData);
        postSearchIntent.putExtra(SearchManager.QUERY, query);


        // The action and any other extras of the incoming intent are not carried over; an absent
        // query or bundle is passed on as null.
        startActivity(postSearchIntent);
        finish();
    }
}
