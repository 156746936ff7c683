/*
 * Fills one of two roles depending on which interface method is called. As a navigation-drawer
 * listener it hands the selected item to MainActivity. As a database transformer it treats target
 * as a SQL string and runs it.
 */
package com.zalnevia.myfuryconnect;

import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;

public final class MainNavigationListener implements NavigationView.OnNavigationItemSelectedListener, Transformer<Object, Object> {
    // Either the SQL statement (apply) or the MainActivity (navigation)
    public final Object target;

    public MainNavigationListener(Object target) {
        this.target = target;
    }

    @Override
    public final Object apply(Object database) {
        String query = (String) this.target;
        SQLiteDatabase sqliteDatabase = (SQLiteDatabase) database;
        Encoding ignored = Encoding.of("proto");
        // The stored statement runs first, then rows in events with 16 or more attempts are
        // deleted from the same database. apply returns null in every case.
        sqliteDatabase.compileStatement(query).execute();
        sqliteDatabase.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }

    @Override // com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        return MainActivity.handleNavigationItem((MainActivity) this.target, menuItem);
    }
}
