// Stand-in for Google's User Messaging Platform form error: the listeners' argument; no error
// arises here.
package com.google.android.ump;

public class FormError {
}
