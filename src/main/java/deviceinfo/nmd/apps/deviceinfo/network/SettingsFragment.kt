/*
 * Settings screen with a theme picker and two links. Submit saves the spinner's current choice
 * under select_theme in the pref_theme preferences, applies the matching style to the context's
 * theme, and restarts the host activity in a fresh task. The other buttons open a store listing or
 * LearnMoreActivity. Every listener is registered in onCreateView, and newInstance supplies an
 * empty argument bundle.
 */
package deviceinfo.nmd.apps.deviceinfo.network

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Spinner

import androidx.fragment.app.Fragment

import deviceinfo.nmd.apps.deviceinfo.LearnMoreActivity
import deviceinfo.nmd.apps.deviceinfo.R

/**
 * A simple [Fragment] subclass.
 * Use the [SettingsFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SettingsFragment : Fragment() {

    private var spinner: Spinner? = null
    private var prefs:SharedPreferences? = null
    private var submitButton:Button? = null
    private var playProButton:Button? = null
    private var learnMoreButton:Button? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        var view =   inflater.inflate(R.layout.fragment_settings, container, false)

        submitButton = view.findViewById(R.id.btnSubmit)
        playProButton = view.findViewById(R.id.play_pro)
        learnMoreButton = view.findViewById(R.id.learn_More)


        spinner = view.findViewById(R.id.spThemes)

        prefs = context!!.getSharedPreferences("pref_theme", Context.MODE_PRIVATE)
        // One editor is created per view and reused by every Submit click, and each click
        // overwrites the same key.
        val editor = prefs?.edit()
        submitButton?.setOnClickListener {

            // The selected item is stored in its string form, so a null selection is saved as the
            // text "null".
            editor?.putString("select_theme", "${spinner?.selectedItem}")
            editor?.commit()

            // Only LIGHT and DARK change the theme here. Any other entry is still saved but
            // applies no style.
            if ("${spinner?.selectedItem}" == "LIGHT"){
                context!!.theme.applyStyle(R.style.AppThemeLight, true)

            }else if("${spinner?.selectedItem}" == "DARK" ){
                context!!.theme.applyStyle(R.style.AppThemeDark, true)
            }


            // Finishing first, then restarting the same intent with CLEAR_TASK and NEW_TASK,
            // clears the task and starts a new instance of the activity.
            activity!!.finish()
            val intent = activity!!.intent
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            activity!!.startActivity(intent)


        }

        playProButton?.setOnClickListener {
            try {
                // The market: scheme opens the store app. When no app can handle it,
                // ActivityNotFoundException triggers the fallback to the web listing.
                startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=deviceinfo.nmd.apps.devmonpro")
                ))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=deviceinfo.nmd.apps.devmonpro")
                ))
            }
        }

        learnMoreButton?.setOnClickListener {
            val intent = Intent(activity, LearnMoreActivity::class.java)
            activity!!.startActivity(intent)
        }

        return  view
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): SettingsFragment {
            val fragment =  SettingsFragment()
            fragment.arguments = Bundle()
            return fragment

        }


    }


}
