/*
 * Runs a login request and stores its outcome on the IO dispatcher, then reports the result to a
 * listener.
 */
package com.zalvivo.renewal.data.coroutine

import android.content.Context
import com.zalvivo.renewal.data.account.SaybebeAccountManager
import com.zalvivo.renewal.data.account.SaybebeAccountManager.LoginForm
import com.zalvivo.renewal.data.account.SaybebeAccountManager.LoginResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginHelper(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    private val needInitializeFrontPopup: Boolean,
    val form: LoginForm,
    val listener: LoginHelperListener
): CoroutineScope {

    fun launchLogin() {
        launch(Dispatchers.IO) {
            val loginResult = SaybebeAccountManager.requestLoginAndGetSessionId(context, form)
            // Saving must follow the request because it takes the returned login result. Its
            // return value overwrites bLoginResult, so the listener sees the save outcome there.
            loginResult.bLoginResult = SaybebeAccountManager.saveLoginResultData(context, loginResult, form, needInitializeFrontPopup)

            // Invoked on the IO thread, not the caller's thread.
            listener.onComplete(loginResult)
        }
    }

    public interface LoginHelperListener {
        fun onComplete(result: LoginResult)
    }
}
