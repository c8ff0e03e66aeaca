package com.zenbevio.secure.widget.dialog;

/** Used only as a field type; its dialog is not part of this project. */
public class CompletePayInfoDialog
{
}
