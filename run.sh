#!/bin/sh
# Starts Dradelia: ./run.sh [-loadFile FILE] [-redirectErrors]
# Builds target/app first when it is missing or older than the sources.
set -eu
CALLER=$(pwd)
cd "$(dirname "$0")"
APP="$(pwd)/target/app"
if [ ! -f "$APP/configuration/config.ini" ] || \
	[ -n "$(find pom.xml src/main/ stubs/ example/ META-INF/ OSGI-INF/ assets/ icons/ plugin.xml Application.e4xml build.txt -newer "$APP/configuration/config.ini" -type f 2>/dev/null | head -1)" ]; then
	mvn -B -q package -DskipTests
fi
# the program runs in target/app: a relative file given to -loadFile is taken from where run.sh was called
prev=""
for a in "$@"; do
	shift
	if [ "$prev" = "-loadFile" ]; then
		case "$a" in /*) ;; *) a="$CALLER/$a" ;; esac
	fi
	set -- "$@" "$a"
	prev="$a"
done
cd "$APP"
exec java -jar plugins/org.eclipse.equinox.launcher-1.6.800.jar -configuration configuration -clean -consoleLog -clearPersistedState "$@"
