/*
 * A ViewModel subclass with no fields, methods or state of its own.
 */
package com.dorranor.ui.home;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
}
