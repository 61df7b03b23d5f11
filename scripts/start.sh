#!/usr/bin/env bash
# The start command: starts the stub backend on 127.0.0.1:$PORT, points the app's server roots at
# it, launches SplashActivity under Robolectric and shows the first screen it opens.
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${PORT:-8089}
mvn -B -q test-compile
java -cp "target/test-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar" \
  com.bravitec.stub.StubServer "$PORT" stubs/data.json > target/stub-server.log 2>&1 &
server=$!
trap 'kill $server' EXIT
mvn -B -q surefire:test -Dtest=StartApp -Dhzqg.server="http://127.0.0.1:$PORT/"
