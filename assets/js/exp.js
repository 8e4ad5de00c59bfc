// HtmlExp's buttons call a() and out(); prueba and jConsoleLog are the Java functions HtmlExp registers.
function a() {
	var result = prueba("a", 1);
	jConsoleLog("prueba returned", result);
}

function out() {
	jConsoleLog("out");
}
