/*
 * Sends the SNS user-info update on the IO dispatcher and passes a LoginResult to a listener. The
 * scope uses the caller's coroutineContext, so cancelling that context also cancels the pending
 * work. If the form has a non-empty password, the result goes to saveLoginResultData, and that
 * call's return value becomes bLoginResult. Otherwise bLoginResult is set to true directly.
 */
package com.zalvivo.renewal.data.coroutine

import android.content.Context
import com.zalvivo.renewal.data.account.SaybebeAccountManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateSnsUserInfoHelper(override val coroutineContext: CoroutineContext, val context: Context, val form: SaybebeAccountManager.SnsMembershipRegisterForm, val listener: UpdateSnsUserInfoHelperListener) : CoroutineScope {

    interface UpdateSnsUserInfoHelperListener {
        fun onComplete(loginResult: SaybebeAccountManager.LoginResult)
    }

    fun launchUpdateSnsUserInfo() {
        launch(Dispatchers.IO) {
            var result: SaybebeAccountManager.LoginResult? = null

            result = SaybebeAccountManager.requestUpdateSnsUserInfo(context, form)
            //비밀번호가 있으면, 로그인까지 처리하고, 비밀번호 없으면 회원가입 처리만 한다.
            if(form.password != null && form.password.isNotEmpty()) {
                val loginForm = SaybebeAccountManager.LoginForm(form.uid, form.password)
                result?.let {
                    it.bLoginResult =
                        SaybebeAccountManager.saveLoginResultData(
                            context,
                            it,
                            loginForm,
                            false
                        )
                }
            }else{
                result?.bLoginResult = true
            }

            // onComplete runs on an IO dispatcher thread, so a listener that updates views must
            // switch threads itself.
            listener.onComplete(result!!)
        }
    }

}
