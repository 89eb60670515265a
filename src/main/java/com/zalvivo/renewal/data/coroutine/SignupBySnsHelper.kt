/*
 * Registers an SNS member through the account manager on the IO dispatcher. It then saves login
 * data built from the same form's SNS type, id and email, and hands the result to a listener.
 */
package com.zalvivo.renewal.data.coroutine

import android.content.Context
import com.zalvivo.renewal.data.account.SaybebeAccountManager
import com.zalvivo.renewal.data.account.SaybebeAccountManager.LoginForm
import com.zalvivo.renewal.data.account.SaybebeAccountManager.LoginResult
import com.zalvivo.renewal.data.account.SaybebeAccountManager.SnsMembershipRegisterForm
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SignupBySnsHelper(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    val form: SnsMembershipRegisterForm,
    val listener: SignupBySnsHelperListener
): CoroutineScope {

    interface SignupBySnsHelperListener{

        fun onComplete(loginResult: LoginResult)
    }

    fun launchSignupBySns(){

        launch(Dispatchers.IO) {

            val mLoginResult = SaybebeAccountManager.requestRegisterSnsMember(context, form)
            // The argument order is SNS type, SNS id, then email, as taken from the registration
            // form.
            val savedLoginForm = LoginForm(form.snsType,form.snsId,  form.email)

            // Because of the safe call, saving runs only when a result came back. The bLoginResult
            // the listener reads is replaced by saveLoginResultData's return value.
            mLoginResult?.bLoginResult = SaybebeAccountManager.saveLoginResultData(context, mLoginResult, savedLoginForm, true)

            // This is called on the IO dispatcher thread.
            listener.onComplete(mLoginResult)
        }
    }

}
