/* 表单提交时的验证: rules 为生成的 <表名>_rules, 键是表单控件的id */
function check_empty(v, rule) {
	return v.replace(/^\s+|\s+$/g, '') === '' ? rule.title + '不能为空' : '';
}

function check_length(v, rule) {
	return v.length > parseInt(rule.max_len, 10) ? rule.title + '不能超过' + rule.max_len + '个字' : '';
}

function is_int(v, rule) {
	return v !== '' && !/^-?\d+$/.test(v) ? rule.title + '必须是整数' : '';
}

function is_decimal(v, rule) {
	return v !== '' && !/^-?\d+(\.\d+)?$/.test(v) ? rule.title + '必须是数字' : '';
}

function frm_check(form, rules) {
	for (var id in rules || {}) {
		var el = document.getElementById(id);
		var funcs = rules[id].auto_func;
		for (var k in funcs) {
			var msg = el ? window[funcs[k]](el.value, rules[id]) : '';
			if (msg) {
				alert(msg);
				el.focus();
				return false;
			}
		}
	}
	return true;
}
