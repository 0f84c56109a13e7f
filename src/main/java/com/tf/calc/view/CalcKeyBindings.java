/*
 * Supplies the keyboard map for a calc view component: each keystroke (arrows, paging, Home/End,
 * Ctrl and Shift chords, function keys, editing keys) is paired with an action name, and Swing
 * resolves a pressed key to that name and then looks the name up in the component's action map.
 * createInputMap, the protected method of this BaseCalcKeyBindings subclass, builds a fresh map on
 * every call and picks one of two literal tables by RuntimeFlags.isCloseShortcutDisabled(). The
 * two tables match pair for pair, except that the second also binds Ctrl+W and Ctrl+F4 to
 * "file/close". Names come either from the Action.NAME value of a shared CalcActions action or
 * from plain strings, and they must match the keys under which the actions are registered.
 */
package com.tf.calc.view;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;

import com.tf.common.manager.RuntimeFlags;
import com.tf.cvcalc.view.BaseCalcKeyBindings;
import com.tf.cvcalc.view.CalcActions;

/**
 * This is the definition of the key<->action
 */
public class CalcKeyBindings extends BaseCalcKeyBindings {

    /**
     * Returns a new ComponentInputMap tied to c, built by LookAndFeel.makeComponentInputMap from a
     * flat array read two at a time: slot 0 holds a KeyStroke, slot 1 its action key, slot 2 the
     * next KeyStroke, and so on. The array must therefore keep an even length, or the last
     * keystroke loses its partner. A ComponentInputMap needs a non-null component, so c must not
     * be null. Modifiers are combined with bitwise OR, so Home with CTRL_DOWN_MASK |
     * SHIFT_DOWN_MASK is a different keystroke from Home with CTRL_DOWN_MASK alone, and each
     * reaches its own action. If a keystroke were listed twice, the later pair would replace the
     * earlier one.
     */
    protected InputMap createInputMap(JComponent c) {
        
        // The flag is read on every call, so a change affects only maps built afterwards, not maps
        // already installed. When the flag is true, Ctrl+W and Ctrl+F4 get no binding from this
        // map at all. Each CalcActions name is fetched with getValue(Action.NAME) while the array
        // is built, so the key stored is whatever name those actions hold at that moment. Any
        // binding added or changed here has to be repeated in the other branch, or the keyboard
        // will behave differently depending on the flag.
        if (RuntimeFlags.isCloseShortcutDisabled()) {
        // Same bindings as below, without the file/close shortcuts
        return LookAndFeel.makeComponentInputMap(
            c,
            new Object[]{
                    // CursorMove
                    KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), CalcActions.upAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), CalcActions.leftAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), CalcActions.downAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), CalcActions.rightAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), CalcActions.pageUpAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), CalcActions.pageDownAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0), CalcActions.homeAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.CTRL_DOWN_MASK), CalcActions.ctrlHomeAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.CTRL_DOWN_MASK), CalcActions.ctrlEndAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK), CalcActions.ctrlUpAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK), CalcActions.ctrlLeftAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK), CalcActions.ctrlDownAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_DOWN_MASK), CalcActions.ctrlRightAction.getValue(Action.NAME),
                    // Extend Selection
                    KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_DOWN_MASK), CalcActions.shiftUpAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.SHIFT_DOWN_MASK), CalcActions.shiftLeftAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_DOWN_MASK), CalcActions.shiftDownAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK), CalcActions.shiftRightAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.SHIFT_DOWN_MASK), CalcActions.shiftPageUpAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.SHIFT_DOWN_MASK), CalcActions.shiftPageDownAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.SHIFT_DOWN_MASK), CalcActions.shiftHomeAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK), CalcActions.ctrlShiftHomeAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK), CalcActions.ctrlShiftEndAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK), CalcActions.ctrlShiftUpAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK), CalcActions.ctrlShiftLeftAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK), CalcActions.ctrlShiftDownAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK), CalcActions.ctrlShiftRightAction.getValue(Action.NAME),
                    KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK), CalcActions.selectAllAction.getValue(Action.NAME),
                    
                    // Choice Selection
                    KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK),
                    "CtrlShiftSpaceAction",
            
                    // Editing UI
                    KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "EnterAction",
                    KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.ALT_DOWN_MASK), "softEnterAction",
                    KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancelAction", 
                    KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "edit/clear/contents",
                    KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), "DeletePreviousCharAction",
                    KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, InputEvent.SHIFT_DOWN_MASK), "DeletePreviousCharAction",
                    KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "TabAction",
                    
                    // Edit Menu Item
                    KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), "edit/copy",
                    KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK), "edit/cut",
                    KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK), "ShiftTabAction",
                    KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_DOWN_MASK), "ShiftEnterAction",
                    KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK), "edit/paste",
                    
                    //Sheet change commands
                    KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.CTRL_DOWN_MASK), "prevVisibleSheet",
                    KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.CTRL_DOWN_MASK), "nextVisibleSheet", 
                    KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "InsertToggleAction",
                    KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK), "CtrlSpaceAction",
                    KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.SHIFT_DOWN_MASK), "ShiftSpaceAction",
                    KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), "CalculationNowAction",
                    KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK), "BoldAction",
                    KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_DOWN_MASK), "ItalicAction",
                    KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_DOWN_MASK), "UnderlineAction",
                    KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK), "file/savekey",
                    KeyStroke.getKeyStroke(KeyEvent.VK_ADD, InputEvent.CTRL_DOWN_MASK), "insert/cells",
                    KeyStroke.getKeyStroke(KeyEvent.VK_8, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK),
                    CalcActions.ctrlShift8Action.getValue(Action.NAME)
        });
        }
        else{
            // Full table, used when the flag is false: the same pairs in the same order as the
            // branch above, plus Ctrl+W and Ctrl+F4 placed among the edit entries. Both of those
            // keystrokes map to the one string "file/close", so a single registered action serves
            // both chords. An input map allows repeated names, and only keystrokes must differ,
            // just as Backspace and Shift+Backspace both reach "DeletePreviousCharAction". The
            // final pair spans two lines: Ctrl+Shift+8, then the name of
            // CalcActions.ctrlShift8Action.
            return LookAndFeel.makeComponentInputMap(
                c,
                new Object[]{
                        // CursorMove
                        KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), CalcActions.upAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), CalcActions.leftAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), CalcActions.downAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), CalcActions.rightAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), CalcActions.pageUpAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), CalcActions.pageDownAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0), CalcActions.homeAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.CTRL_DOWN_MASK), CalcActions.ctrlHomeAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.CTRL_DOWN_MASK), CalcActions.ctrlEndAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK), CalcActions.ctrlUpAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK), CalcActions.ctrlLeftAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK), CalcActions.ctrlDownAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_DOWN_MASK), CalcActions.ctrlRightAction.getValue(Action.NAME),
                        // Extend Selection
                        KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_DOWN_MASK), CalcActions.shiftUpAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.SHIFT_DOWN_MASK), CalcActions.shiftLeftAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_DOWN_MASK), CalcActions.shiftDownAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK), CalcActions.shiftRightAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.SHIFT_DOWN_MASK), CalcActions.shiftPageUpAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.SHIFT_DOWN_MASK), CalcActions.shiftPageDownAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.SHIFT_DOWN_MASK), CalcActions.shiftHomeAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK), CalcActions.ctrlShiftHomeAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK), CalcActions.ctrlShiftEndAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK), CalcActions.ctrlShiftUpAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK), CalcActions.ctrlShiftLeftAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK), CalcActions.ctrlShiftDownAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK), CalcActions.ctrlShiftRightAction.getValue(Action.NAME),
                        KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK), CalcActions.selectAllAction.getValue(Action.NAME),
                        
                        // Choice Selection
                        KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK),
                        "CtrlShiftSpaceAction",
                
                        // Editing UI
                        KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "EnterAction",
                        KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.ALT_DOWN_MASK), "softEnterAction",
                        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancelAction", 
                        KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "edit/clear/contents",
                        KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), "DeletePreviousCharAction",
                        KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, InputEvent.SHIFT_DOWN_MASK), "DeletePreviousCharAction",
                        KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "TabAction",
                        
                        // Edit Menu Item
                        KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), "edit/copy",
                        KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_DOWN_MASK), "file/close",
                        KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_DOWN_MASK), "file/close",
                        KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK), "edit/cut",
                        KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK), "ShiftTabAction",
                        KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_DOWN_MASK), "ShiftEnterAction",
                        KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK), "edit/paste",
                        
                        //Sheet change commands
                        KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.CTRL_DOWN_MASK), "prevVisibleSheet",
                        KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.CTRL_DOWN_MASK), "nextVisibleSheet", 
                        KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "InsertToggleAction",
                        KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK), "CtrlSpaceAction",
                        KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.SHIFT_DOWN_MASK), "ShiftSpaceAction",
                        KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), "CalculationNowAction",
                        KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK), "BoldAction",
                        KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_DOWN_MASK), "ItalicAction",
                        KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_DOWN_MASK), "UnderlineAction",
                        KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK), "file/savekey",
                        KeyStroke.getKeyStroke(KeyEvent.VK_ADD, InputEvent.CTRL_DOWN_MASK), "insert/cells",
                        KeyStroke.getKeyStroke(KeyEvent.VK_8, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK),
                        CalcActions.ctrlShift8Action.getValue(Action.NAME)
            });
        }
    }
}
