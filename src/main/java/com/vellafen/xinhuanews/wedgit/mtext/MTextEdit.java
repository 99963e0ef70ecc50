/*
 * Turns MTextView into an editable view that keeps a caret position, index, into the raw text
 * mText and takes keyboard input through TextInputConnection. Each change splices mText at index,
 * then reShappingChangedWord converts it with MongolianConverter.convert, lays it out, redraws and
 * moves the caret under the glyph before index. The caret is a popup holding a blue view, blinked
 * by CursorController every 600 ms until destroyCursor stops it. Reshaping also runs through the
 * Handler 300 ms after construction and 500 ms after setTextM.
 */
package com.vellafen.xinhuanews.wedgit.mtext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.PopupWindow;

@SuppressLint("NewApi")
public class MTextEdit extends MTextView {
	int mcursor_x=0;
	int mcursor_y=0;
	/**
	 * Caret position as the count of mText characters before it; 0 is before the first character.
	 */
	public int index=0;
	Boolean first_toch=true;
    
    private CursorController cursorController = new CursorController();


	private final PopupWindow mCursor;
	private String tag = "MTextEdit5";
	Context cont;
	/**
	 * Bound to the constructing thread's looper; every message, whatever its what value, triggers
	 * a reshape.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			reShappingChangedWord();
		}
	};
	public MTextEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(false);
		setFocusableInTouchMode(false);
        View view = new View(context);
		view.setBackgroundColor(Color.BLUE);
		mCursor = new PopupWindow(view);
		// Keeps the caret popup from taking focus from the window.
		mCursor.setFocusable(false);
		mEditble = true;
		cont=context;
		handler.sendEmptyMessageDelayed(0, 300);
	}


	

	/**
	 * Draws the caret along the bottom edge of the glyph just before index. When index is 0 or
	 * that slot is null, a fallback rectangle is built from borders and padding scaled by
	 * mDensity; border 2, padding 3 and density 2 give a left edge of 10 pixels.
	 */
	private void moveCursor() {
		int[] viewCoords = new int[2];
		getLocationInWindow(viewCoords);

		Rect rect = null;
		if (index > 0) {
			rect = mTextShapedPositions[index - 1];
		} 
		
		if (rect == null) {
			rect = new Rect(Math.round((mBorderLeft + mPaddingLeft) * mDensity),
					Math.round((mBorderTop + mPaddingTop) * mDensity),
					Math.round((mBorderLeft + mPaddingLeft + mBorderRight + mPaddingRight + mFontSpacing) * mDensity),
					Math.round((mBorderTop + mPaddingTop + mPaddingBottom + mBorderBottom) * mDensity));
		}

		mCursor.setWidth(mFontSpacing);
		mCursor.setHeight(Math.round(1 * mDensity));

        cursorController.hide();
        // hide() then show() restarts the blink, so the caret stays visible at the new spot for a
        // full 600 ms.
        cursorController.show(rect.left + viewCoords[0], rect.bottom + viewCoords[1]);

		mcursor_x=rect.left + viewCoords[0];
		mcursor_y=rect.bottom + viewCoords[1];
	}

	/**
	 * Sets index just after the first glyph rectangle containing the point, skipping one following
	 * control character: a hit on rectangle 3 gives index 4, or 5 if shaped character 4 is a
	 * control character. If no rectangle matches, index is unchanged.
	 */
	private void moveCursor(int x, int y) {
		if (mText.length() == 0 && index == 0) {
			moveCursor();
		} else {
			for (int i = 0; i < mTextShapedPositions.length; i++) {
				if (mTextShapedPositions[i].contains(x, y)) {
					index = i + 1;
					if (i < mTextShapedPositions.length - 1
							&& MongolianConverter.isControlCharacter(mTextShaped.charAt(index))) {
						index++;
					}

					moveCursor();
					break;
				}
			}
		}
	}
	
	@Override
	public boolean onCheckIsTextEditor() {
		return true;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		EditText editText  =new EditText(getContext());
		outAttrs.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
		 | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
		outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;   
		 editText.onCreateInputConnection(outAttrs);   
		return new TextInputConnection(this, false);
	}
	
	@SuppressLint("WrongCall")
	public void reShappingChangedWord() {
		mTextShaped = MongolianConverter.convert(mText.toString());
		layout();
		postInvalidate();
		requestLayout();
		moveCursor();
	}
	
	public CharSequence getText() {
		return mText;
	}
	
	/**
	 * getText returns the new text at once, but the display catches up only when the handler
	 * reshapes 500 ms later.
	 */
	public void setTextM(CharSequence text){
		mText=text;
		index=text.length();
		handler.sendEmptyMessageDelayed(0, 500);
	}

    public void destroyCursor() {
        cursorController.stop();
    }
	 /**
	  * show posts mHider to hide after 600 ms and hide posts it again to show after 600 ms, so the
	  * caret alternates until stop() removes the callback.
	  */
	 private class CursorController  {
	        private static final int DELAY_BEFORE_FADE_OUT = 600;

	        private boolean showing = false;
	        /**
	         * Last position passed to show, reused when mHider shows the caret again.
	         */
	        int x;
	        int y;

	        private final Runnable mHider = new Runnable() {
	            @Override
	            public void run() {
	                if (showing) {
	                    hide();
	                } else {
	                    show(x, y);
	                }
	            }
	        };

	        public void show(int sx, int sy) {
	        	x=sx;
	        	y=sy;

	            showing = true;
	            mCursor.showAtLocation(MTextEdit.this, Gravity.NO_GRAVITY, x, y);

	            hideDelayed(DELAY_BEFORE_FADE_OUT);
	        }
	        public void hide() {
	            showing = false;
	            mCursor.dismiss();
	            MTextEdit.this.removeCallbacks(mHider);
	            hideDelayed(DELAY_BEFORE_FADE_OUT);
	        }

	        /**
	         * Removing before posting leaves at most one mHider pending.
	         */
	        private void hideDelayed(int msec) {
	            MTextEdit.this.removeCallbacks(mHider);
	            MTextEdit.this.postDelayed(mHider, msec);
	        }

	        public void stop() {
	            showing = false;
	            mCursor.dismiss();
	            MTextEdit.this.removeCallbacks(mHider);
	        }
	    }
	 
    public class TextInputConnection extends BaseInputConnection {
        public TextInputConnection(View targetView, boolean fullEditor) {
            super(targetView, fullEditor);
        }
        
		@Override
		public boolean commitText(CharSequence text, int newCursorPosition) {
			boolean ret = super.commitText(text, newCursorPosition);
			if (index == 0) {
				mText = text.toString() + mText;
			} else if (index == mText.length()) {
				mText = mText + text.toString();
			} else {
				mText = mText.toString().substring(0, index) + text.toString()
						+ mText.toString().substring(index);
			}
			index += text.length();
            reShappingChangedWord();
			return ret;
		}

        @Override
        public boolean setComposingText(CharSequence text, int newCursorPosition) {
            return super.setComposingText(text, newCursorPosition);
        }
        
        
		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			int keyCode = event.getKeyCode();
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
					invalidate();
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
					invalidate();
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
					invalidate();
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					invalidate();
				} else if (keyCode == KeyEvent.KEYCODE_DEL) {
					if (mText.length() > 0 && index > 0) {
						if (index == mText.length()) {
							mText = mText.toString().substring(0,
									mText.length() - 1);
						} else if (mText.length() == 1) {
							mText = "";
						} else {
							mText = mText.toString().substring(0, index - 1)
									+ mText.toString().substring(index);
						}

						index--;
						reShappingChangedWord();
					}

				} else if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// Inserts a newline at the caret and moves the caret after it.
					mText = mText.toString().substring(0, index) + "\n" + mText.toString().substring(index);
					index++;
					reShappingChangedWord();
				} else if (keyCode == KeyEvent.KEYCODE_SPACE) {
					// Space only reshapes; this branch adds no character to mText.
					reShappingChangedWord();
				}
			}

			return super.sendKeyEvent(event);
		}
    }
}
