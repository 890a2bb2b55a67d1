package deviceinfo.nmd.apps.deviceinfo

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** A plain screen about the Pro version and where it is found, opened from Settings. */
class LearnMoreActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        text.setText(R.string.learn_more_text)
        text.setPadding(48, 48, 48, 48)
        setContentView(text)
    }
}
