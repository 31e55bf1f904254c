/*
 * Declares an empty ViewModel subclass with no state or methods of its own.
 */
package com.example.riddles.ui.notifications;

import androidx.lifecycle.ViewModel;

public class NotificationsViewModel extends ViewModel {
}
