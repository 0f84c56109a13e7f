package com.tf.calc.view.edit;

import java.util.HashMap;

/** Edit action parameters: "bookView", "sheet", "ranges", "pasteSpecial". */
public class ActionParams extends HashMap<String, Object> {
}
