/*
 * Declares nothing of its own beyond what it inherits from Base.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

public class CourseTest extends Base {
}
