/* {?table_name} 表单验证规则, 由 res/script/frm_check.js 的 frm_check 在提交时执行 */
var {?table_name}_rules = {{?json_str}
};
