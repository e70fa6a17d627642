package me.powerplay.playapp.activity;

/** The home tab list, opened by the splash screen. */
public class MainActivity extends TablistActivity {
}
