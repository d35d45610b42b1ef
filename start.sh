#!/usr/bin/env bash
# Starts the program: memcached (if installed), the stand-ins for the outside hosts (standin.StandIns:
# CAS sign-in, mail API, ...), then the web application in Jetty at http://localhost:8080/ .
# Ctrl-C stops all of it.
set -euo pipefail
cd "$(dirname "$0")"
conf=src/main/resources/config.properties
port=$(sed -n 's/^memcached.port=//p' $conf)
if command -v memcached >/dev/null && [ -n "$port" ]; then
	(echo > /dev/tcp/127.0.0.1/$port) 2>/dev/null || memcached -d -u "$(id -un)" -l 127.0.0.1 -p $port
fi
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "target/classes:$(cat target/classpath.txt)" standin.StandIns &
trap 'kill $! 2>/dev/null' EXIT
echo "Open http://localhost:8080/ (sign in through the CAS stand-in, e.g. as zhangsan@corp.example)"
mvn -B jetty:run
