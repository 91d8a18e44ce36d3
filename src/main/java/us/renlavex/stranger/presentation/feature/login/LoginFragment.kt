/*
 * Runs the login screen: it fills in a linked welcome text, wires the login button and language
 * selector, tints the progress view, and starts two coroutines tied to the view. Pressing login
 * runs the terms check, which either opens the terms dialog or, once terms are agreed, connects
 * with a token or sends a fresh login. setViewsHidden swaps the controls for the progress view and
 * is applied at once for a user who is already logged in.
 */
package us.renlavex.stranger.presentation.feature.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.AppHelpers
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import auth.BaseFragment
import auth.LoginViewModel
import app.login.ObserveLoginStateLambda
import app.login.RepeatOnStartedLambda
import app.coroutines.SwitchLambda
import app.coroutines.SwitchedLambda
import compat.ContextColors
import com.orhanobut.hawk.Hawk
import dialogs.TermsDialog
import app.util.ViewHelpers
import factories.ViewModelFactory
import kotlinx.coroutines.launch
import spans.LinkClickHandler
import us.renlavex.stranger.R
import us.renlavex.stranger.databinding.FragmentLoginBinding

class LoginFragment : BaseFragment<FragmentLoginBinding>() {

    lateinit var viewModelFactory: ViewModelFactory

    val viewModel: LoginViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both coroutines use the view lifecycle's scope, so they are cancelled when the view is
        // destroyed, not when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch(block = RepeatOnStartedLambda(this))
        // The content and translation sync; once it succeeds the terms check and login follow.
        viewLifecycleOwner.lifecycleScope.launch(block = ObserveLoginStateLambda(this))

        binding?.apply {
            titleText?.let {
                AppHelpers.setHtmlWithLinks(it, getString(R.string.msg_login_welcome), LinkClickHandler(7, it, this@LoginFragment))
            }
            loginButton?.setOnClickListener { checkTermsAndProceed() }
            languageSelector?.mOnLanguageSelected = SwitchedLambda(9, this@LoginFragment)
            progressView?.apply {
                val gender = Hawk.get<String>("current-gender")
                // Only a stored gender of "F", in any case, picks the female colour, so "f" does
                // too; "M", any other value or nothing stored falls back to the male colour.
                val progressColorRes =
                    if (gender != null && gender.equals("F", ignoreCase = true)) R.color.female_color else R.color.male_color
                setColor(ContextColors.getColor(context, progressColorRes))
            }
        }

        if (viewModel.isLoggedIn()) {
            setViewsHidden(true)
        }
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentLoginBinding =
        FragmentLoginBinding.bind(inflater.inflate(R.layout.fragment_login, group, false))

    fun checkTermsAndProceed() {
        // A detached fragment has no context, and requireContext below would throw, so the check
        // stops here.
        if (context == null) return

        // Compared with true, so a flag that was never stored (null) counts as not agreed and
        // opens the dialog just as false does.
        if (Hawk.get<Boolean>("agreed-terms-conditions") != true) {
            TermsDialog(requireContext(), SwitchLambda(17, this)).show()
        } else {
            if (viewModel.isLoggedIn()) {
                mainViewModel.connectWithToken()
            } else {
                mainViewModel.mSocketRepository.sendLogin(null)
            }
        }
    }

    /**
     * hidden refers to the login controls: true hides the button and language selector and shows
     * the progress view, and false does the reverse. Views missing from the binding are skipped.
     */
    fun setViewsHidden(hidden: Boolean) {
        binding?.apply {
            progressView?.let {
                if (hidden) {
                    ViewHelpers.show(it)
                } else {
                    it.visibility = View.INVISIBLE
                }
            }
            loginButton?.let {
                if (hidden) {
                    it.visibility = View.INVISIBLE
                } else {
                    ViewHelpers.show(it)
                }
            }
            languageSelector?.let {
                if (hidden) {
                    it.visibility = View.INVISIBLE
                } else {
                    ViewHelpers.show(it)
                }
            }
        }
    }
}
