// The description editor's script (EditDescriptionActivity): Save hands the edited description to the app.
function setUpdatedTopicDescription() {
	jsinterface.setUpdatedTopicDescription(document.getElementById('topicDescription').innerHTML);
}
