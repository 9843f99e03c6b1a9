/*
 * Shows the level picker. levelOnClick, bound to each level button, reads the level number from
 * the tapped view's tag, sends it as "LEVEL" to SpellOFunLevelActivity and closes this screen.
 */
package com.raldebex.iseries1.ui.spellofun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldebex.iseries1.BaseActivity;
import com.raldebex.iseries1.R;

/**
 * Picks the spell-o-fun level: 1 and 2 blank out some letters, 3 all of them.
 */
public class SpellOFunMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spell_o_fun_main);
        setActionBar(this, getString(R.string.spellOFun));
    }

    public void levelOnClick(View v) {
        Intent intent = new Intent(this, SpellOFunLevelActivity.class);
        // A tag that is not an integer string throws NumberFormatException, and a view without a
        // tag throws NullPointerException.
        intent.putExtra("LEVEL", Integer.parseInt(v.getTag().toString()));
        startActivity(intent);
        finish();
    }
}
