package app.base;

import androidx.appcompat.app.AppCompatActivity;

/** The app's activity base: an AppCompat activity. */
public abstract class BaseActivity extends AppCompatActivity {
}
