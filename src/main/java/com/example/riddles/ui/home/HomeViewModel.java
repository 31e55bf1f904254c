/*
 * Declares an empty ViewModel subclass with no state or methods of its own.
 */
package com.example.riddles.ui.home;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
}
