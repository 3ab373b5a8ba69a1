#!/bin/sh
# Starts the program: org.eclipse.equinox.launcher reads configuration/config.ini beside plugins/,
# starts the framework and the e4 application, and exits when the window is closed.
# JAVA_OPTS may carry -Dricetta.db=<file> (the database, default ~/.ricettaelettronica/db).
DIR="$(cd "$(dirname "$0")" && pwd)"
exec java ${JAVA_OPTS} -jar "$DIR/plugins/org.eclipse.equinox.launcher.jar" -consoleLog "$@"
