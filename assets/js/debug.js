// Read only while HtmlWidget.debug is on: every script error of the page is shown on it.
window.onerror = function (message, source, line) {
	var div = document.createElement("div");
	div.style.color = "red";
	div.textContent = "JS error: " + message + " (" + line + ")";
	document.body.appendChild(div);
};
