/*
 * Starts the sign-in flow in a single fragment container and builds a child object graph by adding
 * LoginModule to the application graph. obtainGraph creates that graph on first use and keeps it.
 * getSystemService answers the Injector's lookup name with the stored graph, so everything
 * injected through this activity shares one LoginBus. Back presses go to that bus instead of the
 * default behaviour.
 */
package com.velrivel.draft.ui.account.login.parent

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velrivel.draft.R
import com.velrivel.draft.support.Injector
import com.velrivel.draft.ui.BaseActivity
import com.velrivel.draft.ui.account.login.LoginBus
import com.velrivel.draft.ui.account.login.LoginData
import com.velrivel.draft.ui.account.login.LoginModule
import dagger.ObjectGraph
import javax.inject.Inject

/**
 * Hosts LoginParentFragment on its own graph, so the sign-in pages share one LoginBus.
 */
class LoginActivity : BaseActivity() {

    /**
     * Null until obtainGraph first runs; after that the same graph is returned on every call.
     */
    private var activityGraph: ObjectGraph? = null

    @Inject lateinit var loginBus: LoginBus

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)

        // After a restore the fragment manager brings the fragment back itself.
        if (savedInstanceState == null) {
            // The extra may be absent or null, and that value is passed on unchanged to the parent
            // fragment.
            supportFragmentManager.beginTransaction()
                    .replace(com.velrivel.velrivel.R.id.fragment_container,
                            LoginParentFragment.newInstance(intent.getStringExtra(STATE_TO_START_AT)))
                    .commit()
        }
    }

    /**
     * Back goes through the bus; the presenter decides whether to pop a page or leave.
     */
    override fun onBackPressed() {
        loginBus.onBackPress()
    }

    override fun obtainGraph(): ObjectGraph? {
        if (activityGraph == null) {
            activityGraph = Injector.obtain(application).plus(LoginModule())
        }
        return activityGraph
    }

    override fun getSystemService(name: String): Any? {
        return if (Injector.matches(name)) activityGraph else super.getSystemService(name)
    }

    companion object {
        /**
         * The state travels as its enum name string; a null state stores the extra with no value.
         */
        private const val STATE_TO_START_AT = "state_to_start_at"

        /**
         * A null state starts at the remembered sign-in method.
         */
        fun newIntent(context: Context?, stateToStartAt: LoginData.State?): Intent =
                Intent(context, LoginActivity::class.java)
                        .putExtra(STATE_TO_START_AT, stateToStartAt?.name)
    }
}
