// Stand-in for QMUI's arch module QMUIActivity (com.qmuiteam:arch, not served): the project only
// extends it, so it is a plain AppCompatActivity.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {
}
